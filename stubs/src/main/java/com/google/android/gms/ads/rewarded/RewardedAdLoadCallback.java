// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): load result of a RewardedAd; both methods default to no-ops.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
