// Stand-in for the playable ads SDK (outside code, not rebuilt here): in-memory rewarded ad, needs init; shown at most once per load, events posted on the main looper.
package com.sw.playablead.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the real SDK, load fetches nothing, succeeding once init has run; show displays nothing
 * and posts displayed, reward and closed, so every show rewards.
 */
public class PlayableRecommendedRewardAd {
    private volatile PlayableRewardListener listener;
    private volatile boolean ready;

    PlayableRecommendedRewardAd() {
    }

    public void setAdListener(PlayableRewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = false;
        post(() -> {
            PlayableRewardListener l = listener;
            if (!PlayableRecommendedAd.isInitialised()) {
                if (l != null) {
                    l.onAdLoadFailed();
                }
                return;
            }
            ready = true;
            if (l != null) {
                l.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        post(() -> {
            PlayableRewardListener l = listener;
            if (l != null) {
                l.onAdDisplayed();
            }
        });
        post(() -> {
            PlayableRewardListener l = listener;
            if (l != null) {
                l.onAdReward();
            }
        });
        post(() -> {
            PlayableRewardListener l = listener;
            if (l != null) {
                l.onAdClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
