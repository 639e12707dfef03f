/*
 * Adapts the SDK's RewardVideoAD to the BaseRewardVideoAdapter contract under the GDT type. load
 * validates config, stores the callback and passes creation and loadAD of a fresh RewardVideoAD to
 * AdExecutor.execute. The SDK then reports through the listener field: onVideoCached sets
 * videoCached and reports success, and onError reports failure. isReady gates show on that flag,
 * the ad's shown state and its expiry. show clears the flag, so one load serves one display, and
 * playback events are relayed to adListener.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.up.ads.constant.AdConstants;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;

/**
 * 腾讯广点通的激励视频广告适配器
 */

public class GdtRewardVideoAdapter extends BaseRewardVideoAdapter {

    /**
     * Kept from create and passed to each new RewardVideoAD.
     */
    private Context context;
    private RewardVideoAD rewardVideoAd;
    private AdLoadCallback adLoadCallback;
    /**
     * Set true only by onVideoCached. It is cleared when each load starts and after show.
     */
    private boolean videoCached = false;

    /**
     * Private constructor, so instances come only from create.
     */
    private GdtRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static GdtRewardVideoAdapter create(Context context) {
        return new GdtRewardVideoAdapter(context);
    }

    @Override
    public String getType() {
        return AdConstants.GDT;
    }

    @Override
    public void load(final AdLoadCallback adLoadCallback) {

        // Without config the load ends silently, and adLoadCallback is never called with success
        // or failure.
        if (config == null) {
            return;
        }

        // adSource and instanceId are the two ids passed to the RewardVideoAD constructor. If
        // either is empty, the problem is only logged and the callback is never called.
        if (TextUtils.isEmpty(config.adSource) || TextUtils.isEmpty(config.instanceId)) {
            LogHelper.w("GdtRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        // Stored before the task runs, so that both the catch block and the listener can report
        // through it.
        this.adLoadCallback = adLoadCallback;

        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Each load replaces the previous RewardVideoAD. The listener field is
                    // initialised at construction, so it already exists here.
                    rewardVideoAd = new RewardVideoAD(context, config.adSource, config.instanceId, listener);
                    // Reset before loadAD, so that isReady stays false until this new ad reports
                    // it is cached.
                    videoCached = false;
                    recordLoadStart();
                    rewardVideoAd.loadAD();
                } catch (Throwable e) {
                    // Any Throwable from construction or loadAD is reported as a load failure
                    // carrying its message.
                    if (GdtRewardVideoAdapter.this.adLoadCallback != null) {
                        GdtRewardVideoAdapter.this.adLoadCallback.onLoadFailed(config.getUnitName(), "GdtRewardVideoAdapter failed with throwable: " + e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public boolean isReady() {
        // All five conditions must hold. The expiry check keeps a 1000 ms margin: an ad whose
        // expire timestamp is 50000 counts as ready only while elapsedRealtime is below 49000.
        return rewardVideoAd != null
                && !rewardVideoAd.hasShown()
                && AdapterSdkInfo.isGdtInstalled()
                && videoCached
                && SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - 1000);
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardVideoAd.showAD();
            // Cleared so that a second show call does nothing until another load caches a video.
            videoCached = false;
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

    RewardVideoADListener listener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {

        }

        @Override
        public void onVideoCached() {
            LogHelper.d("Video loaded callback from " + getType());
            videoCached = true;
            // The load end is recorded on onVideoCached, not on onADLoad, which does nothing.
            GdtRewardVideoAdapter.super.recordLoadEnd();
            if (adLoadCallback != null) {
                adLoadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onADShow() {
            LogHelper.d("Video opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {
            LogHelper.d("Video rewarded callback from " + getType());
            if (adListener != null) {
                adListener.onAdRewarded();
            }
        }

        @Override
        public void onADClick() {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            LogHelper.d("Video closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onError(AdError error) {
            LogHelper.d("Video failed callback from " + getType());

            // Every onError goes to the load callback, never to adListener.
            if (adLoadCallback != null) {
                adLoadCallback.onLoadFailed(config.getUnitName(), "GdtRewardVideoAdapter failed with code: " + error.getErrorMsg());
            }
        }
    };


}
