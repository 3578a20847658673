/*
 * Robolectric tests of Redeem's withdrawal form. Setup writes the server settings, a user name and
 * a 20 dollar balance, then builds the activity. Each check picks a spinner method, fills account
 * and amount, taps Next and reads the latest toast. A valid request must lower the stored dollars,
 * be written under withdraw/<name> with status pending, and return to MainActivity.
 */
package com.lorbetec.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private SharedPreferences cashmaker;
    private Redeem redeem;

    @Before
    public void setUp() {
        Launch.settings();
        cashmaker = RuntimeEnvironment.getApplication().getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        // The name is the database node that requests go under, and 20 dollars is the balance that
        // each amount is checked against.
        cashmaker.edit().putString("name", "rahim").putFloat("dollarcount", 20).commit();
        redeem = Robolectric.buildActivity(Redeem.class).setup().get();
    }

    // Chooses the spinner's method, fills the fields and taps Next; returns the toast.
    private String next(int method, String account, String amount) {
        ((Spinner) redeem.findViewById(R.id.spinner)).setSelection(method);
        // Idling lets the spinner's selection run, which sets the account field's hint and input
        // type before the field is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) redeem.findViewById(R.id.paymentnumber)).setText(account);
        ((EditText) redeem.findViewById(R.id.howmuchpayment)).setText(amount);
        redeem.findViewById(R.id.nextbtn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nextChecksTheRequest() {
        assertEquals("Withdrawals are paid within 3 days", ((TextView) redeem.findViewById(R.id.withdraw_notice)).getText().toString());
        // Checks run in order: everything empty, method 0 (none chosen), no account, no amount,
        // below the minimum of 5 (4.5 is refused as well), then more than the balance of 20.
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", next(0, "", ""));
        assertEquals("Please Select a Payment Method..", next(0, "01712345678", "10"));
        assertEquals("Please Enter your account Number Where you want to receve money..", next(1, "", "10"));
        assertEquals("Please Enter your Amount", next(1, "01712345678", ""));
        assertEquals("Entre your Account", ((EditText) redeem.findViewById(R.id.paymentnumber)).getHint().toString());
        assertEquals("Minimum Amount is 5", next(1, "01712345678", "4"));
        assertEquals("Minimum Amount is 5", next(1, "01712345678", "4.5"));
        assertEquals("  Not enough Dollar found", next(1, "01712345678", "21"));
        // Refused requests leave the 20 dollars and the screen as they were.
        assertEquals(20f, cashmaker.getFloat("dollarcount", -1), 0);
        assertFalse(redeem.isFinishing());
    }

    @Test
    public void validRequestIsWrittenAsPending() {
        // The listener is called at once and again on each later write at or under withdraw/rahim,
        // so saved[0] holds the latest snapshot.
        DataSnapshot[] saved = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference("withdraw/rahim").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                saved[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Method 2 is PayPal: the field becomes an email field, and 8 dollars are taken off,
        // leaving 12.
        assertEquals("Success! Please Wait some moment", next(2, "me@example.com", "8"));
        assertEquals("Enter your paypal email..", ((EditText) redeem.findViewById(R.id.paymentnumber)).getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((EditText) redeem.findViewById(R.id.paymentnumber)).getInputType());
        assertEquals(12f, cashmaker.getFloat("dollarcount", -1), 0);
        // Each request sits under its own key below the user's node, so the first value of that
        // map is the request; the amount keeps the typed text.
        Map<?, ?> request = (Map<?, ?>) ((Map<?, ?>) saved[0].getValue()).values().iterator().next();
        assertEquals("me@example.com", request.get("account"));
        assertEquals("8", request.get("amount"));
        assertEquals("Paypal", request.get("method"));
        assertEquals("pending", request.get("status"));
        assertTrue(redeem.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());

        // A second request, before the first is handled, is kept beside it.
        redeem = Robolectric.buildActivity(Redeem.class).setup().get();
        // A new activity draws 5.5 more (12 − 5.5 = 6.5), and the user's node now holds two
        // requests.
        assertEquals("Success! Please Wait some moment", next(4, "me@example.com", "5.5"));
        assertEquals(6.5f, cashmaker.getFloat("dollarcount", -1), 0);
        assertEquals(2, ((Map<?, ?>) saved[0].getValue()).size());
    }

    @Test
    public void backOpensMainActivity() {
        redeem.findViewById(R.id.backbtn).performClick();
        assertTrue(redeem.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
    }
}
