/*
 * Robolectric tests of Profile: the balance it shows comes from the "CashMaker" preferences, and
 * its withdraw and back buttons each start another screen and finish this one.
 */
package com.lorbetec.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Profile open() {
        return Robolectric.buildActivity(Profile.class).setup().get();
    }

    @Test
    public void showsTheBalanceAndOpensRedeem() {
        // Points show as a plain integer and dollars with a "$ " prefix, so 30 and 1.5f become
        // "30" and "$ 1.5".
        RuntimeEnvironment.getApplication().getSharedPreferences("CashMaker", Context.MODE_PRIVATE).edit()
                .putInt("point", 30).putFloat("dollarcount", 1.5f).commit();
        Profile profile = open();
        assertEquals("30", ((TextView) profile.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("$ 1.5", ((TextView) profile.findViewById(R.id.tv_dollar)).getText().toString());
        profile.findViewById(R.id.withraw).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(Redeem.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensMainActivity() {
        // No balance is seeded here, so the screen must open and go back with empty preferences.
        Profile profile = open();
        profile.findViewById(R.id.backbtn).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
