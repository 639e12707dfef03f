// Stand-in for the AppLovin SDK (outside code, not rebuilt here): ad display events.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
