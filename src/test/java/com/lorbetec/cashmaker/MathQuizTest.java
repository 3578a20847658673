/*
 * Robolectric tests that drive MathQuiz through its answer field, submit button and prize dialog,
 * moving main-looper time by hand to run its countdowns. Each test writes the server settings and
 * a starting quiz count first. It then checks the points, dollars, count and next round time that
 * the activity stores in preferences.
 */
package com.lorbetec.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    private SharedPreferences cashmaker;
    private MathQuiz quiz;

    @Before
    public void setUp() {
        Launch.settings();
        cashmaker = RuntimeEnvironment.getApplication().getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
    }

    /**
     * The count is committed before the build because the screen shows it at setup, as "0/11" does
     * for a count of 0.
     */
    private void open(int mathcount) {
        cashmaker.edit().putInt("mathcount", mathcount).commit();
        quiz = Robolectric.buildActivity(MathQuiz.class).setup().get();
    }

    /**
     * The right answer is the sum of the two numbers shown, so the tests follow whatever numbers
     * the quiz picks.
     */
    private int sum() {
        return Integer.parseInt(((TextView) quiz.findViewById(R.id.math1)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.math2)).getText().toString());
    }

    private void answer(String input) {
        ((EditText) quiz.findViewById(R.id.inputid)).setText(input);
        quiz.findViewById(R.id.submitid).performClick();
    }

    // Answers right and collects the dialog's prize; returns the dialog's text.
    private String winAndCollect(String button) {
        answer(sum() + "");
        // A right answer opens a dialog whose button text tells a normal win ("Collect") from the
        // bonus round ("Get Bonus").
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button collect = dialog.findViewById(R.id.collectid);
        assertEquals(button, collect.getText().toString());
        collect.performClick();
        return ((TextView) dialog.findViewById(R.id.wincointext)).getText().toString();
    }

    /**
     * Advances the paused main looper, running any delayed posts that fall due within the given
     * seconds.
     */
    private void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void questionChecksTheAnswerAndPaysPointsAfterTheCountdown() {
        open(0);
        assertEquals("0/11", ((TextView) quiz.findViewById(R.id.tv_mathcount)).getText().toString());
        answer("");
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        answer(sum() + 1 + "");
        assertEquals("Sorry ! Try again", ShadowToast.getTextOfLatestToast());

        assertEquals("You Win 10 point", winAndCollect("Collect"));
        // At 29 seconds nothing is paid, and at 31 the count, the 10 points and the toast have all
        // arrived, so payout waits about 30 seconds.
        wait(29);
        assertEquals(0, cashmaker.getInt("mathcount", -1));
        wait(2);
        assertEquals(1, cashmaker.getInt("mathcount", -1));
        assertEquals(10, cashmaker.getInt("point", -1));
        assertEquals("Congratulation \n You Win 10 point", ShadowToast.getTextOfLatestToast());
        assertEquals("Submit", ((Button) quiz.findViewById(R.id.submitid)).getText().toString());
    }

    @Test
    public void bonusPaysDollarsAndStoresTheNextRound() {
        cashmaker.edit().putFloat("dollarcount", 1).commit();
        // A count of 11 makes this the bonus round: 0.5 dollars are added to the 1 already held,
        // giving 1.5, and the count reaches 12.
        open(11);
        assertEquals("Collect your \n $ 0.5  Bonus ! ", winAndCollect("Get Bonus"));
        long before = System.currentTimeMillis();
        wait(121);
        long after = System.currentTimeMillis();
        assertEquals(12, cashmaker.getInt("mathcount", -1));
        assertEquals(1.5f, cashmaker.getFloat("dollarcount", -1), 0);
        // The next round must fall 6 hours after some moment of the wait, so it is bounded by the
        // clock read just before and just after it.
        long next = Long.parseLong(quiz.getSharedPreferences("mathtime", Context.MODE_PRIVATE).getString("mathtime", ""));
        long breakTime = 6 * 60 * 60 * 1000;
        assertTrue(next >= before + breakTime && next <= after + breakTime);

        // With the count at 12, even a right answer is refused.
        answer(sum() + "");
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStopsTheCountdownAndOpensMainActivity() {
        open(0);
        winAndCollect("Collect");
        // Back is pressed 5 seconds into the countdown; 30 seconds later the count is still 0, so
        // leaving drops the pending payout.
        wait(5);
        quiz.findViewById(R.id.backbtn).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        wait(30);
        assertEquals(0, cashmaker.getInt("mathcount", -1));
    }
}
