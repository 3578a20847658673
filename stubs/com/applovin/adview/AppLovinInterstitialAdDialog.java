// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): it serves no ad.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {

    // There is no ad to show.
    public void showAndRender(AppLovinAd ad) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
