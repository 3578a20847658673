/*
 * Takes a withdrawal request. The user picks a payment method from a spinner and enters an account
 * and an amount. On submit, the amount is checked against a minimum from the Firebase Realtime
 * Database and against the stored dollar balance. A request that passes is deducted from the
 * "CashMaker" preferences balance and written as a new pending child under withdraw/<name>, and
 * the screen then returns to MainActivity. The root database listener also supplies the notice
 * text and stays attached until onDestroy.
 */
package com.lorbetec.cashmaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valdesekamdem.library.mdtoast.MDToast;

public class Redeem extends AppCompatActivity {

    int number = 0;
    RadioGroup radioGroup;
    RadioButton radioButton;
    EditText paymentnumber, howmuchpayment;
    TextView withdraw_notice;
    Button nextbtn;
    /**
     * paymentmethod is set by the spinner; name is read from preferences in onResume and used as a
     * database path segment.
     */
    String name, paymentmethod, referencenumber;
    /**
     * Comes from the database and stays 0 until the first snapshot arrives.
     */
    int minimum_withdraw;
    /**
     * Set to 1 to 4 by a spinner choice and 0 while none has been made; the submit checks treat 0
     * as no method chosen.
     */
    int selectedId;
    float dollar;
    ImageView backbtn;
    Spinner spinner;
    private TextView tvdollar;
    TextView textViewCoins;
    private AppLovinAd loadedAd;
    DatabaseReference rootRef;
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);
        backbtn = findViewById(R.id.backbtn);
        withdraw_notice = findViewById(R.id.withdraw_notice);


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rootRef = FirebaseDatabase.getInstance().getReference();
        // Runs on each change under the root and refreshes both the notice label and the minimum
        // amount.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String notice = snapshot.child("withdraw_notice").getValue() + "";
                withdraw_notice.setText(notice);
                String amount = snapshot.child("Minimum_withdraw").getValue() + "";
                minimum_withdraw = Integer.parseInt(amount);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        rootRef.addValueEventListener(valueEventListener);

        {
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


        SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        dollar = preferences.getFloat("dollarcount", 0);

        // Positions 1 to 4 set the method, hint and keyboard type; position 0 matches no branch
        // and leaves any earlier choice in place.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {

                    selectedId = 1;
                    paymentmethod = "Bikash";
                    paymentnumber.setHint("Entre your Account");
                    // Numeric keyboard for account numbers; the email-based options switch to an
                    // email text type instead.
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 2) {

                    selectedId = 2;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (position == 3) {

                    selectedId = 3;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


                if (position == 4) {

                    selectedId = 4;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter your coinbase email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;

                String payment_number = paymentnumber.getText().toString();
                String payment_amount = howmuchpayment.getText().toString();

                // Checks run in order and the first failing one shows its toast: everything empty,
                // then no method, no account, no amount, then an amount below the minimum.
                if (TextUtils.isEmpty(payment_number) && TextUtils.isEmpty(payment_amount) && selectedId == 0) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", Toast.LENGTH_SHORT).show();

                } else if (selectedId == 0) {
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(payment_number)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(payment_amount)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", Toast.LENGTH_SHORT).show();

                } else if (Float.parseFloat(howmuchpayment.getText().toString()) < minimum_withdraw) {
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();

                } else {
                    // Any exception thrown while deducting the balance or writing the request is
                    // caught and shown in a toast.
                    try {
                        changeData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }

    /**
     * Rereads the balance from preferences rather than using the field read in onCreate, so it
     * reflects the latest saved value.
     */
    public void changeData() {

        SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        float balance = preferences.getFloat("dollarcount", 0);

        float amount = Float.parseFloat(howmuchpayment.getText().toString());

        // Example: a balance of 10.0 with an amount of 4 stores 6.0 and goes on to addData, while
        // an amount of 12 shows the not-enough toast and changes nothing.
        if (balance >= amount) {
            Log.i("Redeem", balance + "selected amount   " + amount);


            SharedPreferences.Editor editor = preferences.edit();
            // The deduction is saved before the request is written to the database.
            editor.putFloat("dollarcount", (balance - amount));
            editor.apply();


            addData();
        } else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * push creates a new uniquely keyed child under withdraw/<name>, so each request becomes its
     * own record; four separate setValue calls write its fields, and the amount is kept as the
     * typed string.
     */
    public void addData() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();
        databaseReference.child("account").setValue(paymentnumber.getText().toString());
        databaseReference.child("amount").setValue(howmuchpayment.getText().toString());
        databaseReference.child("method").setValue(paymentmethod);
        databaseReference.child("status").setValue("pending");

        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
        // Returns to MainActivity as soon as the writes are issued, without waiting for them to
        // complete.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        // Shows the preloaded ad, then opens MainActivity and closes this screen.
        showapplovinads();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("CashMaker", Context.MODE_PRIVATE);
        // Read here so that name is set before the submit button can be pressed.
        name = preferences.getString("name", "");


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener added in onCreate.
        rootRef.removeEventListener(valueEventListener);
        super.onDestroy();
    }

    /**
     * Shows the interstitial from the onCreate preload; the attached listeners have empty bodies.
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
