// Stand-in for the AppLovin SDK (outside code, not rebuilt here): ad load result.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
