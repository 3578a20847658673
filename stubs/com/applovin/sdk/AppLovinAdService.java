// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): it serves no ad.
package com.applovin.sdk;

public class AppLovinAdService {

    // No fill: there is never an ad to load.
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
