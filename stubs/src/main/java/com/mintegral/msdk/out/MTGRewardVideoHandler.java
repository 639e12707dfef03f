// Stand-in for the Mintegral SDK (outside code, not rebuilt here): in-memory rewarded video per unit id, needs SDK init; shown at most once per load, events posted on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;

/**
 * Unlike the real SDK, load fetches nothing, succeeding once init has run with a non-empty unit
 * id; show plays no video and posts show, complete, then a close that reports the passed reward id
 * and amount 1 as earned.
 */
public class MTGRewardVideoHandler {
    private final String unitId;
    private volatile RewardVideoListener listener;
    private volatile boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = false;
        post(() -> {
            RewardVideoListener l = listener;
            if (!MIntegralSDK.isInitialised() || TextUtils.isEmpty(unitId)) {
                if (l != null) {
                    l.onVideoLoadFail(TextUtils.isEmpty(unitId) ? "unit id is required" : "sdk not initialised");
                }
                return;
            }
            ready = true;
            if (l != null) {
                l.onLoadSuccess(unitId);
                l.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready) {
            post(() -> {
                RewardVideoListener l = listener;
                if (l != null) {
                    l.onShowFail("no ad ready");
                }
            });
            return;
        }
        ready = false;
        post(() -> {
            RewardVideoListener l = listener;
            if (l != null) {
                l.onAdShow();
            }
        });
        post(() -> {
            RewardVideoListener l = listener;
            if (l != null) {
                l.onVideoComplete(unitId);
            }
        });
        post(() -> {
            RewardVideoListener l = listener;
            if (l != null) {
                l.onAdClose(true, rewardId, 1f);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
