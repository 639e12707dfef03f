// Stand-in for the playable ads SDK (outside code, not rebuilt here): in-memory interstitial, shown at most once per load; events posted on the main looper.
package com.sw.playablead.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Unlike the real SDK, load fetches nothing and succeeds for any non-empty unit id; show displays
 * nothing, posting displayed then closed straight away and never a click.
 */
public class PlayableInterstitialAd {
    private final String unitId;
    private volatile PlayableAdListener listener;
    private volatile boolean ready;
    private volatile boolean destroyed;
    private boolean debug;
    private String cpApId;

    public PlayableInterstitialAd(Context context, String unitId, boolean foreign) {
        this.unitId = unitId;
    }

    public void setAdListener(PlayableAdListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setCpApId(String cpApId) {
        this.cpApId = cpApId;
    }

    public void load() {
        if (destroyed) {
            return;
        }
        ready = false;
        post(() -> {
            if (destroyed) {
                return;
            }
            PlayableAdListener l = listener;
            if (TextUtils.isEmpty(unitId)) {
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
        return ready && !destroyed;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        ready = false;
        post(() -> {
            PlayableAdListener l = listener;
            if (l != null) {
                l.onAdDisplayed();
            }
        });
        post(() -> {
            PlayableAdListener l = listener;
            if (l != null) {
                l.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
