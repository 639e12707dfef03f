/*
 * Wraps the playable recommended-reward SDK. load checks appKey, stores the callback and, through
 * AdExecutor, starts the timer and calls loadAd. loadAd initializes the SDK, creates the reward ad
 * once, attaches the listener and loads. Listener callbacks send load results to the
 * AdLoadCallback and playback events to adListener. destroy detaches the listener and drops the
 * ad, so the next load creates a new one.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableRecommendedAd;
import com.sw.playablead.app.PlayableRecommendedRewardAd;
import com.sw.playablead.app.PlayableRewardListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.common.helper.AdExecutor;

public class PlayableRewardVideoAdapter extends BaseRewardVideoAdapter {
    private AdLoadCallback loadCallback;
    private PlayableRecommendedRewardAd playableAd;

    /**
     * The context is ignored, and unlike the Activity-only adapters this never returns null.
     */
    public static PlayableRewardVideoAdapter create(Context context) {
        return new PlayableRewardVideoAdapter();
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS_INNER.getName();
    }

    @Override
    public void load(AdLoadCallback listener) {
        if(config == null){
            return;
        }

        if (TextUtils.isEmpty(config.appKey)) {
            LogHelper.w("PlayableInnerAdsRewardAdapter 配置有错，请检查配置参数");
            return;
        }

        this.loadCallback = listener;
        // Any Throwable from init or loading, including one thrown inside loadAd, is reported
        // through onLoadFailed with its message.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The start time is stamped before loadAd; loadDuration changes only when
                    // onAdLoaded calls recordLoadEnd.
                    PlayableRewardVideoAdapter.super.recordLoadStart();
                    loadAd();
                }catch (Throwable t){
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.getUnitName(), "PlayableInnerAdsRewardAdapter failed with throwable: " + t.getMessage());
                    }
                }
            }
        });

    }

    private void loadAd(){
        // The SDK is initialized on every load with the app key and the UPAdsSdk.sIsIpForeign
        // flag.
        PlayableRecommendedAd.init(UPAdsSdk.getContext(), config.appKey, UPAdsSdk.sIsIpForeign);
        // The ad is created lazily, either on the first load or after destroy cleared it.
        if(playableAd == null) {
            playableAd = PlayableRecommendedAd.newRdAd();
        }
        // The listener is set again on every load because destroy detaches it.
        playableAd.setAdListener(listener);
        playableAd.load();
    }

    @Override
    public boolean isReady() {
        // Readiness also requires the playable SDK to be reported as installed.
        return playableAd != null && playableAd.isReady() && AdapterSdkInfo.isPlayableAdsInnerInstalled();
    }

    @Override
    public void show() {
        // Any Throwable from show is reported as a show error.
        try {
            if (isReady()) {
                playableAd.show();
            }
        }catch (Throwable e){
            if (adListener != null) {
                adListener.onAdError("Playable Video show failed with " + e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        // After this, isReady is false until a later load recreates the ad.
        if(playableAd != null) {
            playableAd.setAdListener(null);
            playableAd = null;
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    PlayableRewardListener listener = new PlayableRewardListener() {
        @Override
        public void onAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            PlayableRewardVideoAdapter.super.recordLoadEnd();
            if(loadCallback != null){
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onAdLoadFailed() {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "PlayableInnerAdsRewardAdapter failed ");
            }
        }

        @Override
        public void onAdDisplayed() {
            LogHelper.d("Video opened callback from " + getType());
            if(adListener != null){
                adListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            LogHelper.d("Video closed callback from " + getType());
            if(adListener != null){
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdReward() {
            LogHelper.d("Video rewarded callback from " + getType());
            if(adListener != null){
                adListener.onAdRewarded();
            }
        }

        @Override
        public void onAdClicked() {
            LogHelper.d("Video clicked callback from " + getType());
            if(adListener != null){
                adListener.onAdClicked();
            }
        }

        // A no-reward event produces no adListener callback.
        @Override
        public void onAdNoReward(String campaignId) {

        }
    };
}
