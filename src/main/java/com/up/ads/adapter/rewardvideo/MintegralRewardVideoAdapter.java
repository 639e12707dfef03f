/*
 * Wraps the Mintegral reward-video handler. load runs on AdExecutor. If the handler already holds
 * a ready video, load re-binds the listener and reports loaded at once. Otherwise it moves to the
 * main thread, initialises the SDK once per process through a static flag, and starts a load.
 * listener sends load results to callback and show events to adListener. The handler is reused
 * across loads and released by destroy.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.constant.AdConstants;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.util.Map;

public class MintegralRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private MTGRewardVideoHandler handler;
    private AdLoadCallback callback;
    /**
     * Static and shared by all instances; set only after sdk.init returns.
     */
    public static boolean sdkInitialized = false;

    RewardVideoListener listener = new RewardVideoListener() {

        @Override
        public void onLoadSuccess(String s) {

        }

        @Override
        public void onVideoLoadSuccess(String s) {
            LogHelper.d("Video loaded callback from " + getType());
            recordLoadEnd();
            if (callback != null) {
                callback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onVideoLoadFail(String s) {
            LogHelper.d("Video failed callback from " + getType());
            if (callback != null) {
                callback.onLoadFailed(config.getUnitName(), "MintegralRewardVideoAdapter failed with message: " + s);
            }
        }

        @Override
        public void onAdShow() {
            LogHelper.d("Video opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onAdClose(boolean b, String s, float v) {
            LogHelper.d("Video closed callback from " + getType());
            // The reward is forwarded only when the first argument is true, and always before
            // onAdClosed, so listeners see the reward first.
            if (b && adListener != null) {
                adListener.onAdRewarded();
            }
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onShowFail(String s) {
            LogHelper.w("MintegralRewardVideoAdapter failed to show with message: " + s);
            if (adListener != null) {
                adListener.onAdError("Mintegral Video callback with " + s);
            }
        }

        @Override
        public void onVideoAdClicked(String s) {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onVideoComplete(String s) {

        }

        @Override
        public void onEndcardShow(String s) {

        }
    };

    public static MintegralRewardVideoAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new MintegralRewardVideoAdapter(context);
    }

    private MintegralRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdConstants.MINTEGRAL;
    }

    @Override
    public void load(AdLoadCallback listener) {
        if (config == null) {
            return;
        }
        // All three of appId, appKey and subId are required; otherwise the call returns without
        // reporting.
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appKey) || TextUtils.isEmpty(config.subId)) {
            LogHelper.w("MintegralRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        callback = listener;

        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the executor thread; init and load are posted to the
                // main thread.
                if (!isReady()) {
                    AdExecutor.executeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                recordLoadStart();
                                initAndLoad();
                            } catch (Throwable e) {
                                if (callback != null) {
                                    callback.onLoadFailed(config.getUnitName(), "MintegralRewardVideoAdapter failed with throwable: " + e.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    // A ready video is reported without a recordLoadStart, and the listener is
                    // bound again before the callback fires.
                    recordLoadEnd();
                    handler.setRewardVideoListener(MintegralRewardVideoAdapter.this.listener);
                    if (callback != null) {
                        callback.onLoaded(config.getUnitName());
                    }
                }
            }
        });
    }

    private void initAndLoad() {
        if (!sdkInitialized) {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // The privacy choice maps to 1 when accepted and 0 otherwise, and it is set before
            // init.
            sdk.setUserPrivateInfoType(activity, "authority_all_info", AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity) ? 1 : 0);
            Map<String, String> sdkMap = sdk.getMTGConfigurationMap(config.appId, config.appKey);
            sdk.init(sdkMap, activity.getApplicationContext());
            sdkInitialized = true;
        }
        // The handler is reused across loads. It keeps the subId from the load that created it.
        if (handler == null) {
            handler = new MTGRewardVideoHandler(activity, config.subId);
        }
        handler.setRewardVideoListener(listener);
        handler.load();
    }

    @Override
    public boolean isReady() {
        // False before the first load and after destroy, because handler is null.
        return handler != null && handler.isReady() && AdapterSdkInfo.isMintegralInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // Shows with config.rewardId, which is separate from the subId used to create the
            // handler.
            handler.show(config.rewardId);
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void destroy() {
        if (handler != null) {
            // The listener is detached before the handler is dropped; the next load creates a
            // fresh handler.
            handler.setRewardVideoListener(null);
            handler = null;
        }
    }

}
