// Stand-in for the GDT SDK (outside code, not rebuilt here): in-memory interstitial; load and show events are posted on the main looper.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Unlike the real SDK, loading fetches nothing and succeeds whenever both ids are non-empty; show
 * displays nothing, posting opened then closed straight away and never a click.
 */
public class InterstitialAD {
    private final String appId;
    private final String posId;
    private volatile AbstractInterstitialADListener listener;
    private volatile boolean loaded;
    private volatile boolean destroyed;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) {
            return;
        }
        loaded = false;
        post(() -> {
            AbstractInterstitialADListener l = listener;
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                if (l != null) {
                    l.onNoAD(new AdError(4001, "appId and posId are required"));
                }
                return;
            }
            loaded = true;
            if (l != null) {
                l.onADReceive();
            }
        });
    }

    public void show() {
        if (destroyed || !loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            AbstractInterstitialADListener l = listener;
            if (l != null) {
                l.onADOpened();
            }
        });
        post(() -> {
            AbstractInterstitialADListener l = listener;
            if (l != null) {
                l.onADClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
