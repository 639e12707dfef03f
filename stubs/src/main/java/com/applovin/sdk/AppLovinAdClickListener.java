// Stand-in for the AppLovin SDK (outside code, not rebuilt here): ad click event (never emitted by the stand-in).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
