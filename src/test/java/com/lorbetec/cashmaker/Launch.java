package com.lorbetec.cashmaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start example (not a test; surefire runs it only when asked: mvn -B test -Dtest=Launch):
// puts the settings that the server holds into the database, starts MainActivity under
// Robolectric and prints the texts that its screen shows.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    // What the server's admin keeps at the root of the database.
    static void settings() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("dollar_for_install").setValue(0.5);
        root.child("math_point").setValue(10);
        root.child("break_time").setValue(6);
        root.child("withdraw_notice").setValue("Withdrawals are paid within 3 days");
        root.child("Minimum_withdraw").setValue(5);
    }

    @Test
    public void start() {
        settings();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
