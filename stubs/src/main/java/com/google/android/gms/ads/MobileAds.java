// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): stores the app id and owns the single in-memory rewarded video ad, whose events are posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static final RewardedVideo REWARDED_VIDEO = new RewardedVideo();
    private static volatile String appId;

    /**
     * This stub only stores the app id, and nothing reads it.
     */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED_VIDEO;
    }

    public static String getVersionString() {
        return "stub-admob-1.0";
    }

    private static final class RewardedVideo implements RewardedVideoAd {
        private static final int ERROR_CODE_INVALID_REQUEST = 1;

        private volatile RewardedVideoAdListener listener;
        private volatile boolean loaded;
        private volatile int generation;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /**
         * This stub makes no request: a non-empty unit id with a non-null request always loads.
         * Bumping generation makes a still-pending older load drop its result, as destroy does.
         */
        @Override
        public synchronized void loadAd(String adUnitId, AdRequest request) {
            loaded = false;
            int loadGeneration = ++generation;
            post(() -> {
                if (loadGeneration != generation) {
                    return;
                }
                RewardedVideoAdListener l = listener;
                if (TextUtils.isEmpty(adUnitId) || request == null) {
                    if (l != null) {
                        l.onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                if (l != null) {
                    l.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public synchronized void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdOpened();
                }
            });
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoStarted();
                }
            });
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoCompleted();
                }
            });
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewarded(new RewardItem() {
                    });
                }
            });
            post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public synchronized void destroy(Context context) {
            generation++;
            loaded = false;
            listener = null;
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
