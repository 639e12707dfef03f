/*
 * Loads full-screen video ads from the TT SDK and shows them as interstitials on an Activity.
 * create accepts only an Activity. Each load initializes the SDK with the config appId, builds an
 * ad slot for instanceId sized to the screen, clears ready and requests a video.
 * onFullScreenVideoAdLoad stores the ad, sets ready, reports the load and attaches an interaction
 * listener that forwards show, click and close events to adListener. show plays the ad once and
 * clears ready, so the same ad is not shown again.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.tool.LogHelper;
import com.up.ads.constant.AdConstants;
import com.up.ads.util.helper.DisplayUtils;

public class TtInterstitialAdapter extends AbstractInterstitialAdapter {
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set true when a video loads and cleared at the start of each load and after each show.
     */
    private boolean ready = false;
    private Activity activity;
    private AdLoadCallback loadCallback;

    private TtInterstitialAdapter(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Returns null for a non-Activity context so the constructor's cast cannot fail.
     */
    public static TtInterstitialAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new TtInterstitialAdapter(context);
    }

    @Override
    public String getType() {
        return AdConstants.TT;
    }

    @Override
    public void load(AdLoadCallback callback) {
        if (config == null) {
            return;
        }
        // Both appId and instanceId are required. Without them the load returns without ever calling
        // the callback.
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.instanceId)) {
            LogHelper.w("TTVideoInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = callback;
        Context context = UPAdsSdk.getContext();
        // The SDK is initialized on every load with this config's appId, using the package name as
        // the app name.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(config.appId)
                .useTextureView(false)
                .appName(context.getPackageName())
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .supportMultiProcess(false)
                .build());

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The ad native object is created from the stored Activity, while SDK init uses the
        // application context.
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.instanceId)
                .setAdCount(2)
                .setImageAcceptedSize(Integer.parseInt(DisplayUtils.getScreenWidth(activity)), Integer.parseInt(DisplayUtils.getScreenHeight(activity)))
                .build();

        // Cleared before the request so an earlier video does not count as ready during the
        // reload.
        ready = false;
        super.markLoadStart();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogHelper.d("Interstitial failed callback from " + getType());
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(config.getUnitName(), "TTVideoInterstitialAdapter failed with code: " + code + " and message: " + message);
                }
            }

            // Readiness is set on load, not on cache, so isReady can be true before the video is
            // fully cached.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogHelper.d("Interstitial loaded callback from " + getType());
                // Only the ad passed here is kept, even though the slot asks for two ads.
                fullScreenVideoAd = ad;
                ready = true;

                if (loadCallback != null) {
                    loadCallback.onLoaded(config.getUnitName());
                }

                // adListener is read when each event fires, so a listener set after loading
                // still receives show events.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogHelper.d("Interstitial opened callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogHelper.d("Interstitial clicked callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogHelper.d("Interstitial closed callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });
    }

    @Override
    public boolean isReady() {
        // Ready needs a loaded ad, the flag, and a live Activity that is not finishing.
        return fullScreenVideoAd != null && ready && activity != null && !activity.isFinishing();
    }

    @Override
    public void show() {
        if (isReady()) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            // Cleared after showing so isReady stays false until the next load delivers a new
            // video.
            ready = false;
        }
    }

    @Override
    public void destroy() {
        if (fullScreenVideoAd != null) {
            // The listener is detached first so no late show events reach adListener after
            // destroy.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
