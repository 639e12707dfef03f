// Stand-in for the playable ads SDK (outside code, not rebuilt here): interstitial events.
package com.sw.playablead.app;

public interface PlayableAdListener {
    void onAdLoaded();

    void onAdLoadFailed();

    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();
}
