/*
 * Displays the stored point and dollar balances and links to the withdrawal screen. The balances
 * are read from the "CashMaker" SharedPreferences in onResume, so they show whatever other screens
 * saved before this one came to the front. An AppLovin interstitial is preloaded in onCreate and
 * shown when the user leaves with back.
 */
package com.lorbetec.cashmaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class Profile extends AppCompatActivity {

    ImageView backbtn, withraw;
    TextView tv_dollar, tv_point;
    float dollarcount;
    int point;
    /**
     * Filled by the preload callback in onCreate; it stays null until that callback runs.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        backbtn = findViewById(R.id.backbtn);
        withraw = findViewById(R.id.withraw);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_point = findViewById(R.id.tv_point);

        {
            // Preloads the interstitial that onBackPressed shows.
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

        withraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal screen and closes this one, so back from there goes through
                // that screen's own handler to MainActivity.
                startActivity(new Intent(getApplicationContext(),Redeem.class));
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        // Missing keys default to zero, so a fresh install shows 0 points and $ 0.0.
        SharedPreferences preferences = getSharedPreferences("CashMaker",Context.MODE_PRIVATE);
        point = preferences.getInt("point",0);
        tv_point.setText(String.valueOf(point));

        dollarcount = preferences.getFloat("dollarcount",0);
        tv_dollar.setText("$ "+String.valueOf(dollarcount));
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Shows the ad, then replaces this screen with MainActivity instead of the default back
        // behaviour.
        showapplovinads();
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    public void showapplovinads() {
        // Shows the preloaded ad; the attached display and load listeners do nothing.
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
