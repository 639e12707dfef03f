package com.up.ads.wrapper.video;

/**
 * Events of one shown reward video; onVideoAdDontReward carries a reason string when no reward is
 * granted.
 */
public interface UPRewardVideoAdListener {
    void onVideoAdDisplayed();

    void onVideoAdReward();

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDontReward(String reason);
}
