// Stand-in for the Facebook Audience Network SDK (outside code, not rebuilt here): in-memory interstitial loaded directly or from a bid payload, shown at most once per load; events posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private static final int ERROR_INVALID_PLACEMENT = 1002;
    private static final int ERROR_INVALID_BID = 1003;

    private final String placementId;
    private volatile InterstitialAdListener listener;
    private volatile boolean loaded;
    private volatile boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(null);
    }

    public void loadAdFromBid(String payload) {
        if (payload == null) {
            payload = "";
        }
        load(payload);
    }

    private void load(String bidPayload) {
        if (destroyed) {
            return;
        }
        loaded = false;
        post(() -> {
            if (destroyed) {
                return;
            }
            InterstitialAdListener l = listener;
            AdError error = null;
            if (TextUtils.isEmpty(placementId)) {
                error = new AdError(ERROR_INVALID_PLACEMENT, "placement id is required");
            } else if (bidPayload != null && !bidPayload.contains(placementId)) {
                error = new AdError(ERROR_INVALID_BID, "bid payload is not for this placement");
            }
            if (error != null) {
                if (l != null) {
                    l.onError(this, error);
                }
                return;
            }
            loaded = true;
            if (l != null) {
                l.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /**
     * Nothing is displayed here: displayed, impression and dismissed are posted back to back, and
     * onAdClicked is never called.
     */
    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialDisplayed(this);
            }
        });
        post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onLoggingImpression(this);
            }
        });
        post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialDismissed(this);
            }
        });
        return true;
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
