/*
 * Runs an addition quiz that rewards correct answers. Two random numbers are shown, and a correct
 * sum opens a reward dialog. Collecting the reward starts a lockout countdown, and when it
 * finishes the reward is credited to the "CashMaker" SharedPreferences. Reward sizes and the break
 * length come from a Firebase Realtime Database listener on the root, cached in fields until
 * onDestroy removes it. The persisted mathcount chooses the stage: counts 0 to 10 earn math_point
 * points after a 30-second wait, 11 earns the dollar bonus after a 120-second wait and records
 * when the next round may start, and higher counts only get a toast.
 */
package com.lorbetec.cashmaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {

    /**
     * Holds whichever timer countdown or countdownforclick started last, so onBackPressed can
     * cancel it; it is null until the first reward is collected.
     */
    CountDownTimer countDownTimer;
    /**
     * Hours between quiz rounds, taken from the database; waitformath converts it to milliseconds.
     */
    long break_time;
    private TextView tv_mathcount, tv_point, tv_dollar;
    ImageView backbtn;
    /**
     * mathcount is the persisted number of rewarded answers and decides which reward stage
     * applies; math_point is the per-answer point reward read from the database.
     */
    int mathcount, math_point;
    /**
     * dollarcount is the persisted dollar balance; dollar_for_install is the bonus credited when
     * the 11th stage's countdown finishes.
     */
    float dollarcount, dollar_for_install;
    int point;
    double pointcount;
    String key;
    String refercode;
    float point_for_reference;
    /**
     * Set true on every countdown tick and false in onFinish; onBackPressed reads it to decide
     * whether a timer must be cancelled.
     */
    boolean isRunning = false;
    private TextView math1, math2;
    private EditText inputid;
    /**
     * Operands of the problem on screen, each 0 to 19, whose sum the submit handler compares
     * against the typed answer.
     */
    int random1, random2;
    private Button submitid;
    /**
     * Interstitial preloaded in onCreate for showapplovinads; it stays null until the load
     * callback delivers one.
     */
    private AppLovinAd loadedAd;
    DatabaseReference rootRef;
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);

        backbtn = findViewById(R.id.backbtn);
        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        inputid = findViewById(R.id.inputid);
        submitid = findViewById(R.id.submitid);

        tv_mathcount = findViewById(R.id.tv_mathcount);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_point = findViewById(R.id.tv_point);

        rootRef = FirebaseDatabase.getInstance().getReference();
        // Fires with a snapshot of the whole database root and refreshes the cached reward values
        // and break length.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String dollar = snapshot.child("dollar_for_install").getValue() + "";
                String mathpoint = snapshot.child("math_point").getValue() + "";
                // The cast expects an integer-valued node, which the database client delivers as a
                // Long.
                break_time = (long) snapshot.child("break_time").getValue();
                dollar_for_install = Float.parseFloat(dollar);
                math_point = Integer.parseInt(mathpoint);
                // Ten percent of the point reward, e.g. math_point 50 gives 50 / 100f * 10 = 5.0.
                point_for_reference = (math_point / (float) 100) * 10;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Because this listens on the root, a change anywhere in the database re-runs
        // onDataChange; onDestroy removes it.
        rootRef.addValueEventListener(valueEventListener);

        {
            // Preloads one interstitial so that back navigation can show it without waiting for a
            // load.
            AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    loadedAd = appLovinAd;
                }

                @Override
                public void failedToReceiveAd(int i) {

                }
            });
        }

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Draws the first problem so the labels have operands before the submit handler can run.
        nextmath();

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so an answer typed with surrounding spaces still parses.
                String input = inputid.getText().toString().trim();
                if (input.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                } else {
                    // Exact sum check: with 7 and 12 shown, only 19 passes.
                    if (Integer.parseInt(input) == random1 + random2) {
                        // Stages follow the stored count: 0 to 10 get the point dialog, exactly 11
                        // gets the bonus dialog, and 12 or more fall through to the toast below;
                        // the count only rises when a countdown finishes.
                        if (mathcount >= 0 && mathcount <= 11) {
                            if (mathcount >= 0 && mathcount <= 10) {

                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                                Button collect = dialogView.findViewById(R.id.collectid);
                                wincointext.setText("You Win " + String.valueOf(math_point) + " point");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                // Made non-cancelable so the collect button is the only way out,
                                // and that button starts the countdown that credits the reward.
                                alertDialog.setCancelable(false);
                                collect.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // Starts the 30-second wait; the points are added only
                                        // when that timer finishes.
                                        showads();

                                    }
                                });
                            }
                            // A separate if rather than else, but the ranges do not overlap, so
                            // each correct submit opens at most one dialog.
                            if (mathcount == 11) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                                Button collect = dialogView.findViewById(R.id.collectid);
                                wincointext.setText("Collect your \n $ " + String.valueOf(dollar_for_install) + "  Bonus ! ");
                                collect.setText("Get Bonus");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                alertDialog.setCancelable(false);
                                collect.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // Starts the 120-second wait that credits the bonus and
                                        // records the break.
                                        showadsforclick();
                                    }
                                });
                            }

                        } else {
                            MDToast.makeText(MathQuiz.this, "No More for Now", MDToast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A wrong sum keeps the same problem on screen so the user can try again.
                        Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {

        // Reloads the counters whenever the screen returns, because the timers save them but only
        // these lines refresh the labels; missing keys default to zero.
        SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        mathcount = preferences.getInt("mathcount", 0);
        tv_mathcount.setText(String.valueOf(mathcount) + "/11");

        point = preferences.getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        dollarcount = preferences.getFloat("dollarcount", 0);
        tv_dollar.setText("$ " + String.valueOf(dollarcount));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops database callbacks once the activity is gone, pairing with addValueEventListener
        // in onCreate.
        rootRef.removeEventListener(valueEventListener);
        super.onDestroy();
    }

    /**
     * Shows a StartApp ad and then starts the point countdown; showadsforclick does the same for
     * the bonus countdown.
     */
    public void showads() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    public void showadsforclick() {
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }


    /**
     * Each operand comes from nextInt(20), so it is 0 to 19 and sums range from 0 to 38.
     */
    protected void nextmath() {
        Random random_1 = new Random();
        random1 = random_1.nextInt(20);
        math1.setText(random1 + "");

        Random random_2 = new Random();
        random2 = random_2.nextInt(20);
        math2.setText(random2 + "");


    }

    @Override
    public void onBackPressed() {
        // Both branches show the interstitial and return to MainActivity; only a running countdown
        // is cancelled, and a cancelled timer never reaches onFinish, so its reward is not
        // credited.
        if (isRunning) {
            showapplovinads();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        } else {
            showapplovinads();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }


    void countdown() {
        // Runs 30000 ms in steps of 1000 ms, and the button label shows the whole seconds
        // remaining.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(time);
                // Each tick clears the answer box and keeps submit disabled, so no answer can be
                // entered during the wait.
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // A new problem is drawn only after the wait; then the count and points rise and
                // are saved together with apply.
                nextmath();
                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);
                mathcount++;
                // Example: point 40 with math_point 10 becomes 50 and is stored under "point".
                point = point + math_point;
                SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("mathcount", mathcount);
                editor.putInt("point", point);
                editor.apply();
                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win " + String.valueOf(math_point) + " point", Toast.LENGTH_LONG).show();
            }

        }.start();
    }

    void countdownforclick() {
        // Same flow as countdown, but 120000 ms long, giving about 120 ticks.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(time);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // Records when the next round may start, before the bonus is credited.
                waitformath();
                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);
                // Raises mathcount from 11 to 12, so later correct answers only get the "No More
                // for Now" toast.
                mathcount++;
                SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("mathcount", mathcount);
                // Example: a balance of 1.5 plus a bonus of 0.5 stores 2.0 under "dollarcount".
                dollarcount = dollarcount + dollar_for_install;
                editor.putFloat("dollarcount", dollarcount);
                editor.apply();
                MDToast.makeText(MathQuiz.this, "Congratulation \n You Win $" + String.valueOf(dollar_for_install) + " as Bonus", Toast.LENGTH_LONG).show();
            }

        }.start();
    }

    /**
     * Saves the next allowed round time as epoch milliseconds in a separate "mathtime" preferences
     * file; e.g. break_time 2 adds 2 * 60 * 60 * 1000 = 7,200,000 ms to the current time.
     */
    public void waitformath() {
        // store the time (now + break_time hours) until the next quiz round
        long savetime = System.currentTimeMillis() + break_time * 60 * 60 * 1000;
        SharedPreferences sharedPreferences = getSharedPreferences("mathtime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string, so whatever reads it must parse it back to a long; commit writes it
        // synchronously.
        editor.putString("mathtime", savetime + "");
        editor.commit();
    }

    /**
     * Shows the interstitial preloaded in onCreate; the display and load listeners have empty
     * bodies, so nothing here reacts to the ad being shown or hidden.
     */
    public void showapplovinads() {
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.showAndRender(loadedAd);

        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
    }


}
