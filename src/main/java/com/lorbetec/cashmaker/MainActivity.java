/*
 * Home screen whose math button opens MathQuiz only once any round end time kept in the "mathtime"
 * preferences has passed, and whose profile button opens Profile; each button finishes this
 * activity after starting the next screen.
 */
package com.lorbetec.cashmaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

public class MainActivity extends AppCompatActivity {

    Button mathbtn, profilebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mathbtn = findViewById(R.id.mathbtn);
        profilebtn = findViewById(R.id.profilebtn);

        mathbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MathQuiz.waitformath stores the time until the next quiz round
                SharedPreferences mathtime = getSharedPreferences("mathtime", Context.MODE_PRIVATE);
                String savetime = mathtime.getString("mathtime", "");
                // The stored value is epoch milliseconds held as a decimal string, and an empty
                // string means no pause is pending, so the quiz opens at once.
                if (!savetime.isEmpty() && System.currentTimeMillis() < Long.parseLong(savetime)) {
                    MDToast.makeText(MainActivity.this, "Next Math Quiz is not ready yet", MDToast.LENGTH_SHORT).show();
                } else {
                    // An expired pause resets the "CashMaker" quiz count to 0 and removes the key,
                    // so a fresh round starts; with no key stored the count is kept.
                    if (!savetime.isEmpty()) {
                        getSharedPreferences("CashMaker", Context.MODE_PRIVATE).edit().putInt("mathcount", 0).apply();
                        mathtime.edit().remove("mathtime").apply();
                    }
                    startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                    finish();
                }
            }
        });

        profilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Profile.class));
                finish();
            }
        });
    }
}
