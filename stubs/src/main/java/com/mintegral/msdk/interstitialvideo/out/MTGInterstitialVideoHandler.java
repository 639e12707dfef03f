// Stand-in for the Mintegral SDK (outside code, not rebuilt here): in-memory interstitial video per unit id, needs SDK init; shown at most once per load, events posted on the main looper.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;

/**
 * Unlike the real SDK, load fetches nothing and succeeds whenever init has run and the unit id is
 * non-empty; show plays no video, posting show, complete and close(true) straight away, and never
 * click or end-card events.
 */
public class MTGInterstitialVideoHandler {
    private final String unitId;
    private volatile InterstitialVideoListener listener;
    private volatile boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = false;
        post(() -> {
            InterstitialVideoListener l = listener;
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

    public void show() {
        if (!ready) {
            post(() -> {
                InterstitialVideoListener l = listener;
                if (l != null) {
                    l.onShowFail("no ad ready");
                }
            });
            return;
        }
        ready = false;
        post(() -> {
            InterstitialVideoListener l = listener;
            if (l != null) {
                l.onAdShow();
            }
        });
        post(() -> {
            InterstitialVideoListener l = listener;
            if (l != null) {
                l.onVideoComplete(unitId);
            }
        });
        post(() -> {
            InterstitialVideoListener l = listener;
            if (l != null) {
                l.onAdClose(true);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
