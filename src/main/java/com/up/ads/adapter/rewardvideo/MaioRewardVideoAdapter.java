/*
 * Wraps the maio rewarded-video SDK. The SDK is initialised once per process through the static
 * sdkInitialized flag. The MaioAdsListener passed to init is the only listener registered here,
 * and it stays bound to the adapter that loaded first. The zone comes from config.tag. Open,
 * finish, close and click events are filtered to this adapter's zone, while load results go to
 * loadCallback. isReady and show both act on that zone through MaioAds.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.tool.LogHelper;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

public class MaioRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private String zoneId;
    private AdLoadCallback loadCallback;
    /**
     * Public and static, shared by all instances, and set true before MaioAds.init is called
     * rather than when init completes.
     */
    public static boolean sdkInitialized = false;

    public static MaioRewardVideoAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new MaioRewardVideoAdapter(context);
    }

    private MaioRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.MAIO.getName();
    }

    @Override
    public void load(AdLoadCallback callback) {
        if (config == null) {
            return;
        }
        // A tag of "0" is rejected just like an empty one, and the call returns without reporting.
        if (TextUtils.isEmpty(config.tag) || config.tag.equals("0")) {
            LogHelper.w("MaioRewardVideoAdapter 广告位为空，请检查配置参数");
            return;
        }

        // Kept in a field, so the listener bound at init reports to the newest load's callback.
        loadCallback = callback;
        zoneId = config.tag;

        // The SDK is initialised only once; a later load reports at once when its zone can show
        if (sdkInitialized) {
            // When the zone cannot show yet, nothing is reported here; this instance hears a later
            // change only if its listener was the one bound at init.
            if (isReady() && callback != null) {
                // The label joins network and zone; for example, network "x" and tag "12" give
                // "x_12".
                callback.onLoaded(config.network + "_" + zoneId);
            }
            return;
        }

        if (!sdkInitialized) {
            sdkInitialized = true;
            recordLoadStart();
            // This listener is bound once at init. It captures this instance for all later SDK
            // events.
            MaioAds.init(activity, config.appId, new MaioAdsListener() {
                @Override
                public void onInitialized() {

                }

                @Override
                public void onChangedCanShow(String zoneId, boolean newState) {
                    // Only a true state that makes this adapter's zone showable is reported; failures
                    // arrive through onFailed.
                    if (newState && isReady()) {
                        LogHelper.d("Video loaded callback from " + getType());
                        recordLoadEnd();
                        if (loadCallback != null) {
                            loadCallback.onLoaded(config.network + "_" + zoneId);
                        }
                    }
                }

                @Override
                public void onOpenAd(String zoneId) {
                    LogHelper.d("Video opened callback from " + getType());
                    // Events for other zones, or any event before a zone is set, are dropped.
                    if (TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) || !MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                        // Not this zoneId
                        return;
                    }
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                }

                @Override
                public void onStartedAd(String s) {

                }

                @Override
                public void onFinishedAd(int playTime, boolean skipped, int duration, String zoneId) {
                    if (TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) || !MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                        // Not this zoneId
                        return;
                    }
                    // Reward is forwarded on every finish for this zone that was not skipped;
                    // playTime and duration are not read.
                    if (!skipped && adListener != null) {
                        adListener.onAdRewarded();
                    }
                }

                @Override
                public void onClosedAd(String zoneId) {
                    LogHelper.d("Video closed callback from " + getType());
                    if (TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) || !MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                        // Not this zoneId
                        return;
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onClickedAd(String zoneId) {
                    LogHelper.d("Video clicked callback from " + getType());
                    if (TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) || !MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                        // Not this zoneId
                        return;
                    }
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onFailed(FailNotificationReason failNotificationReason, String zoneId) {
                    LogHelper.d("Video failed callback from " + getType());
                    // Failures are not filtered by zone, so each one reaches loadCallback labelled
                    // with the failing zone, and recordLoadEnd is not called.
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.network + "_" + zoneId, "MaioRewardVideoAdapter failed with message: " + failNotificationReason);
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Any Throwable from canShow or the install check yields false instead of propagating.
        try {
            return MaioAds.canShow(zoneId) && AdapterSdkInfo.isMaioInstalled();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void show() {
        // Does nothing when the zone cannot show.
        if (isReady()) {
            MaioAds.show(zoneId);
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

    }

}
