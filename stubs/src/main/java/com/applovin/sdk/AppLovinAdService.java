// Stand-in for the AppLovin SDK (outside code, not rebuilt here): serves in-memory ads, delivered later on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {
    private static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    /**
     * Unlike AppLovin, which fetches ads over the network and can get no fill, this stub always
     * succeeds for a non-null size.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (size == null) {
            fail(listener);
            return;
        }
        deliver(new LoadedAd(null), listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (TextUtils.isEmpty(zoneId)) {
            fail(listener);
            return;
        }
        deliver(new LoadedAd(zoneId), listener);
    }

    private static void deliver(AppLovinAd ad, AppLovinAdLoadListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(ad));
        }
    }

    private static void fail(AppLovinAdLoadListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.failedToReceiveAd(NO_FILL));
        }
    }

    private static final class LoadedAd implements AppLovinAd {
        private final String zoneId;

        LoadedAd(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public String getZoneId() {
            return zoneId;
        }
    }
}
