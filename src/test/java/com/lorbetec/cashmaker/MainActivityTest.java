/*
 * Robolectric tests of MainActivity's two buttons, checking which activity each click starts and
 * whether this one finishes. The math button is also run against a stored round end time one
 * minute ahead and then just past, with the "CashMaker" quiz count watched for its reset.
 */
package com.lorbetec.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a fresh activity and returns the started class name, or null when nothing
     * started; starting must come with finishing, and no start must leave the activity running.
     */
    private String clickAndOpen(int button) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(button).performClick();
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            assertFalse(activity.isFinishing());
            return null;
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenMathQuizAndProfile() {
        assertEquals(MathQuiz.class.getName(), clickAndOpen(R.id.mathbtn));
        assertEquals(Profile.class.getName(), clickAndOpen(R.id.profilebtn));
    }

    @Test
    public void mathQuizWaitsForTheStoredNextRound() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences mathtime = context.getSharedPreferences("mathtime", Context.MODE_PRIVATE);
        SharedPreferences cashmaker = context.getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the activity built afterwards reads these values.
        cashmaker.edit().putInt("mathcount", 12).commit();

        mathtime.edit().putString("mathtime", System.currentTimeMillis() + 60000 + "").commit();
        // A round end one minute ahead refuses the click, shows the toast and keeps the count of
        // 12.
        assertNull(clickAndOpen(R.id.mathbtn));
        assertEquals("Next Math Quiz is not ready yet", ShadowToast.getTextOfLatestToast());
        assertEquals(12, cashmaker.getInt("mathcount", -1));

        mathtime.edit().putString("mathtime", System.currentTimeMillis() - 1 + "").commit();
        // One millisecond in the past already counts as expired: the quiz opens, the count drops
        // to 0 and the key is gone.
        assertEquals(MathQuiz.class.getName(), clickAndOpen(R.id.mathbtn));
        assertEquals(0, cashmaker.getInt("mathcount", -1));
        assertFalse(mathtime.contains("mathtime"));
    }
}
