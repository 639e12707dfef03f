/*
 * Adapts Mintegral interstitial video ads. load checks appId, appKey and subId, then on the main
 * thread either reports a handler that is already ready or passes a task to AdExecutor.execute
 * that marks the load start and runs initAndLoad. initAndLoad initializes the Mintegral SDK once,
 * through a static flag, creates the handler for the configured subId if there is none, attaches
 * videoListener and starts loading. videoListener turns video load results into calls on the
 * stored load callback, and turns show, close, click and show-failure events into calls on the
 * inherited adListener.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.up.ads.constant.AdConstants;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.util.AdapterSdkInfo;

import java.util.Map;

public class MintegralInterstitialAdapter extends AbstractInterstitialAdapter {
    private AdLoadCallback loadCallback;
    private Activity activity;

    private MTGInterstitialVideoHandler interstitialHandler;
    /**
     * Public and static, so one initialization covers every adapter instance. It is set only after
     * init returns, so a throw during init leaves it false and the next load tries again.
     */
    public static boolean sdkInitialized = false;

    public static MintegralInterstitialAdapter create(Context c) {
        // Returns null for a context that is not an Activity. The activity is later used for
        // privacy settings, SDK init and the handler.
        if (!(c instanceof Activity)) return null;
        return new MintegralInterstitialAdapter(c);
    }


    private MintegralInterstitialAdapter(Context c) {
        this.activity = (Activity) c;
    }

    @Override
    public String getType() {
        return AdConstants.MINTEGRAL;
    }

    @Override
    public void load(final AdLoadCallback callback) {
        if (config == null) {
            return;
        }
        // Any missing id logs a warning and returns without invoking the callback or marking a
        // load start.
        if (TextUtils.isEmpty(config.appId)
                || TextUtils.isEmpty(config.appKey)
                || TextUtils.isEmpty(config.subId)) {
            LogHelper.w("MintegralInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        loadCallback = callback;
        // The readiness check and the ready-path callback run on the main thread, and a load is
        // started only when nothing is ready.
        AdExecutor.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    // The listener is attached again before reporting, so show events for the
                    // cached ad are delivered to videoListener.
                    interstitialHandler.setInterstitialVideoListener(videoListener);
                    if (loadCallback != null) {
                        loadCallback.onLoaded(config.getUnitName());
                    }
                } else {
                    AdExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // markLoadStart and initAndLoad both run inside the try, so any
                                // throwable from either one becomes onLoadFailed with its message.
                                MintegralInterstitialAdapter.super.markLoadStart();
                                initAndLoad();
                            } catch (Throwable e) {
                                if (loadCallback != null) {
                                    loadCallback.onLoadFailed(
                                            config.getUnitName(),
                                            "MintegralInterstitialAdapter failed with throwable: " + e.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void initAndLoad() {
        if (!sdkInitialized) {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // Consent is passed as 1 if privacy info is accepted and 0 otherwise. It is set before
            // init and only on the first initialization.
            sdk.setUserPrivateInfoType(activity, "authority_all_info", AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity) ? 1 : 0);
            Map<String, String> sdkMap = sdk.getMTGConfigurationMap(config.appId, config.appKey);
            sdk.init(sdkMap, activity.getApplicationContext());
            sdkInitialized = true;
        }
        // The handler is created once per adapter for subId. A changed subId takes effect only
        // after destroy clears the handler.
        if (interstitialHandler == null) {
            interstitialHandler = new MTGInterstitialVideoHandler(activity, config.subId);
        }
        // The listener is attached before load(), so load results from this request reach
        // videoListener.
        interstitialHandler.setInterstitialVideoListener(videoListener);
        interstitialHandler.load();
    }

    InterstitialVideoListener videoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(String s) {
        }

        @Override
        public void onVideoLoadSuccess(String s) {
            // The signal for onLoaded is completion of the video load, because onLoadSuccess does
            // nothing.
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onVideoLoadFail(String s) {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(
                        config.getUnitName(),
                        "MintegralInterstitialAdapter failed with message: " + s);
            }
        }

        @Override
        public void onAdShow() {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null)
                adListener.onAdOpened();
        }

        @Override
        public void onEndcardShow(String s) {

        }

        @Override
        public void onAdClose(boolean b) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null)
                adListener.onAdClosed();
        }

        @Override
        public void onShowFail(String s) {
            LogHelper.w("MintegralInterstitialAdapter failed to show with message: " + s);
            // Show failures are reported as ad errors, not as load failures.
            if (adListener != null)
                adListener.onAdError("Mintegral Interstitial callback with " + s);
        }

        @Override
        public void onVideoAdClicked(String s) {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null)
                adListener.onAdClicked();
        }

        @Override
        public void onVideoComplete(String s) {

        }
    };

    @Override
    public boolean isReady() {
        // The null check comes first, so isReady is false before the first initAndLoad and after
        // destroy.
        return interstitialHandler != null
                && interstitialHandler.isReady()
                && AdapterSdkInfo.isMintegralInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            interstitialHandler.show();
        }
    }

    @Override
    public void destroy() {
        if (interstitialHandler != null) {
            // Detaching the listener keeps the discarded handler from delivering further events to
            // this adapter.
            interstitialHandler.setInterstitialVideoListener(null);
            interstitialHandler = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
