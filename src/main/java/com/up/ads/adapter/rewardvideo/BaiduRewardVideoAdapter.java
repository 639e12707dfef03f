/*
 * Adapts the Baidu reward video SDK, and it can only be created with an Activity. load checks
 * placementId and appId and registers the app id with the SDK. It then builds a new RewardVideoAd
 * bound to the listener field on every call and starts loading. The listener reports download
 * success or failure to the AdLoadCallback and forwards show, close, click and play completion to
 * adListener. isReady and show delegate to the current SDK object.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.up.ads.constant.AdConstants;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.tool.LogHelper;

/**
 * Baidumob RewardVideo渠道adapter
 */

public class BaiduRewardVideoAdapter extends BaseRewardVideoAdapter {
    private Activity activity;
    private RewardVideoAd rewardVideoAd;
    private AdLoadCallback loadCallback;

    /**
     * Returns null for any non-Activity context. The constructor casts without checking, so this
     * test is what prevents a ClassCastException.
     */
    public static BaiduRewardVideoAdapter create(Context context){
        if(context instanceof Activity) {
            return new BaiduRewardVideoAdapter(context);
        }
        return null;
    }

    private BaiduRewardVideoAdapter(Context context){
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdConstants.BAIDU;
    }

    @Override
    public void load(AdLoadCallback listener) {
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.placementId) || TextUtils.isEmpty(config.appId)) {
            LogHelper.w("BaidumobRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        this.loadCallback = listener;

        // The app id is set on AdView and XAdManager before the ad object is built that uses it.
        AdSettings.setSupportHttps(true);
        AdView.setAppSid(activity, config.appId);

        XAdManager.getInstance(activity).setAppSid(config.appId);
        // Every load replaces the previous ad object, so isReady only reflects the latest request.
        rewardVideoAd = new RewardVideoAd(activity, config.placementId, this.listener);

        // The timer starts here and stops in onVideoDownloadSuccess, so the measured duration
        // includes the video download.
        super.recordLoadStart();
        rewardVideoAd.load();
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener(){

        @Override
        public void onAdShow() {
            LogHelper.d("Video opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onAdClose(float playScale) {
            LogHelper.d("Video closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        // Both onAdFailed and onVideoDownloadFailed count as load failures for the current
        // callback.
        @Override
        public void onAdFailed(String s) {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "BaidumobRewardVideoAdapter failed with message: " + s);
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "BaidumobRewardVideoAdapter failed ");
            }
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogHelper.d("Video loaded callback from " + getType());
            BaiduRewardVideoAdapter.super.recordLoadEnd();
            if (null != loadCallback) {
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onAdClick() {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        // The reward is granted on play completion, not on close; the playScale given to onAdClose
        // is not used.
        @Override
        public void playCompletion() {
            LogHelper.d("Video rewarded callback from " + getType());
            if (adListener != null) {
                adListener.onAdRewarded();
            }
        }
    };
}
