// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): it serves no ad.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd appLovinAd);

    void adHidden(AppLovinAd appLovinAd);
}
