// Stand-in for the playable ads SDK (outside code, not rebuilt here): rewarded ad events.
package com.sw.playablead.app;

public interface PlayableRewardListener {
    void onAdLoaded();

    void onAdLoadFailed();

    void onAdDisplayed();

    void onAdClosed();

    void onAdReward();

    void onAdClicked();

    void onAdNoReward(String campaignId);
}
