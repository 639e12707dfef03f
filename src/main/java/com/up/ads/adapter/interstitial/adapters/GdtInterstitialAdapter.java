/*
 * Loads and shows GDT interstitials bound to an Activity. create accepts only an Activity context.
 * load checks appId and instanceId and then, on the main thread, builds the InterstitialAD once,
 * clears the ready flag, marks the load start and requests an ad. The listener sets ready when an
 * ad arrives, sends load results to loadCallback and sends display events to adListener, and show
 * plays the ad only when isReady holds.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.constant.AdConstants;
import com.up.ads.tool.LogHelper;
import com.up.ads.common.helper.AdExecutor;

public class GdtInterstitialAdapter extends AbstractInterstitialAdapter {
    private InterstitialAD interstitialAd;
    /**
     * Set by onADReceive and cleared at the start of each load; isReady depends on it.
     */
    private boolean ready = false;
    private Activity activity;
    private AdLoadCallback loadCallback;

    private GdtInterstitialAdapter(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Returns null for a non-Activity context, which keeps the cast in the constructor from
     * failing.
     */
    public static GdtInterstitialAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new GdtInterstitialAdapter(context);
    }

    @Override
    public String getType() {
        return AdConstants.GDT;
    }

    @Override
    public void load(AdLoadCallback callback) {
        if (config == null) {
            return;
        }
        // With appId or instanceId missing, the load returns without calling callback.
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.instanceId)) {
            LogHelper.w("GdtInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = callback;
        AdExecutor.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad object is built once and reused by later loads, so it keeps the appId
                    // and instanceId it was built with until destroy clears it.
                    if (interstitialAd == null) {
                        interstitialAd = new InterstitialAD(activity, config.appId, config.instanceId);
                        interstitialAd.setADListener(listener);
                    }

                    // Cleared before each request so an earlier ad is not reported ready while a
                    // reload is pending.
                    ready = false;
                    GdtInterstitialAdapter.super.markLoadStart();
                    interstitialAd.loadAD();
                } catch (Throwable e) {
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.getUnitName(), "GdtInterstitialAdapter failed with throwable: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Load events go to loadCallback and display events go to adListener. onNoAD leaves ready
     * unchanged, so it stays false from the start of the load.
     */
    AbstractInterstitialADListener listener = new AbstractInterstitialADListener() {
        @Override
        public void onADReceive() {
            LogHelper.d("Interstitial loaded callback from " + getType());
            ready = true;
            if (loadCallback != null) {
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "GdtInterstitialAdapter failed with code: " + adError.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onADClosed() {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onADClicked() {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    };


    @Override
    public boolean isReady() {
        // Needs the ready flag, a live Activity and isGdtInstalled; any one failing hides the ad.
        return interstitialAd != null && ready && activity != null && !activity.isFinishing() && AdapterSdkInfo.isGdtInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            interstitialAd.show();
        }
    }

    /**
     * Detaches the listener before destroying; the null field lets the next load build a new
     * InterstitialAD.
     */
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.setADListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
