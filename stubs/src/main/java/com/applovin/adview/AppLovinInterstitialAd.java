// Stand-in for the AppLovin SDK (outside code, not rebuilt here): builds dialogs; each ad renders once (displayed then hidden, posted on the main looper).
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppLovinInterstitialAd {
    private static final Set<AppLovinAd> SHOWN_ADS = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new Dialog();
    }

    private static final class Dialog implements AppLovinInterstitialAdDialog {
        private volatile AppLovinAdDisplayListener displayListener;

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {
            // Clicks are never emitted by the stand-in.
        }

        /**
         * Unlike AppLovin, which shows a full-screen ad until the user closes it, this stub shows
         * nothing and posts adDisplayed and then adHidden back to back.
         */
        @Override
        public void showAndRender(AppLovinAd ad) {
            if (ad == null || !SHOWN_ADS.add(ad)) {
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                AppLovinAdDisplayListener l = displayListener;
                if (l != null) {
                    l.adDisplayed(ad);
                }
            });
            main.post(() -> {
                AppLovinAdDisplayListener l = displayListener;
                if (l != null) {
                    l.adHidden(ad);
                }
            });
        }
    }
}
