// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): it serves no ad.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
