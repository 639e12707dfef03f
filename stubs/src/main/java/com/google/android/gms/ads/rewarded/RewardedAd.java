// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): in-memory rewarded ad (new API), shown at most once per load; events posted on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_NOT_READY = 3;

    private final String adUnitId;
    private volatile boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = false;
        post(() -> {
            if (TextUtils.isEmpty(adUnitId) || request == null) {
                if (callback != null) {
                    callback.onRewardedAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onRewardedAdLoaded();
            }
        });
    }

    /**
     * This stub shows nothing on screen; a loaded ad only posts opened, reward and closed, and a
     * null callback just uses up the load.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            if (callback != null) {
                post(() -> callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY));
            }
            return;
        }
        loaded = false;
        if (callback == null) {
            return;
        }
        post(callback::onRewardedAdOpened);
        post(() -> callback.onUserEarnedReward(new RewardItem() {
        }));
        post(callback::onRewardedAdClosed);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
