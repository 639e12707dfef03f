/*
 * Wraps the Google Mobile Ads rewarded API as a reward-video adapter. load validates config and
 * builds an AdRequest that carries the privacy and child-user flags. It then queues a task on
 * AdExecutor that initialises MobileAds when an appId is set, creates a RewardedAd for
 * config.subId and starts loading with loadListener. The loaded and loading flags are shared by
 * load, isReady and the two callback objects. loadListener finishes a load, and showCallback
 * clears loaded once the ad opens or closes. Opening an ad registers a click watcher with
 * AdClickerHelper, and a delayed task resets it after the ad closes.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.click.AdClickerHelper;
import com.up.ads.constant.AdConstants;
import com.up.ads.common.codec.CodecConstants;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.common.helper.EventReporter;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;
import java.util.HashMap;

public class AdmobNewRewardVideoAdapter extends BaseRewardVideoAdapter {

    /**
     * Cast from the Context given to create, which only builds an adapter for an Activity; the
     * same Activity serves the privacy check, SDK init, the RewardedAd and show.
     */
    private Activity activity;
    private RewardedAd rewardedAd;
    /**
     * loaded is true only from a successful load until the ad opens or closes; loading is true
     * from the moment a request is queued until loadListener or the catch block ends it, and it
     * blocks overlapping requests.
     */
    private boolean loaded = false;
    private boolean loading = false;
    private AdLoadCallback callback;

    private AdmobNewRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Returns null for any Context that is not an Activity, so callers must handle null.
     */
    public static AdmobNewRewardVideoAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new AdmobNewRewardVideoAdapter(context);
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB_NEW.getName();
    }

    @Override
    public void load(AdLoadCallback listener) {
        // A missing config or empty subId ends the call without touching the listener, so the
        // caller hears neither success nor failure.
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.subId)) {
            LogHelper.w("AdmobNewRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        // Stored before the loading check, so a second load during an in-flight request swaps in
        // its listener and receives the first request's result.
        callback = listener;

        if (loading) {
            // Will not return anything
            return;
        }

        Bundle extras = new Bundle();
        extras.putBoolean("_noRefresh", true);
        // "npa" set to "1" asks AdMob for non-personalised ads and is added only when privacy info
        // has not been accepted.
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
            extras.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // Child users get both the "G" content-rating extra and the child-directed tag.
        if (UPAdsSdk.isChild()) {
            extras.putString("max_ad_content_rating", "G");
            builder.tagForChildDirectedTreatment(true);
        }

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        final AdRequest adRequest = builder.build();

        // Set on the calling thread before the task is queued, so isReady turns false and a repeat
        // load returns early as soon as this call returns.
        loaded = false;
        loading = true;
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on every load that has an appId, not just the first.
                    if (!TextUtils.isEmpty(config.appId)) {
                        MobileAds.initialize(activity, config.appId);
                    }
                    // Each load replaces the RewardedAd, so an earlier ad that loaded but was
                    // never shown is dropped.
                    rewardedAd = new RewardedAd(activity, config.subId);
                    recordLoadStart();
                    rewardedAd.loadAd(adRequest, loadListener);
                } catch (Throwable e) {
                    // Clearing loading lets a later load retry after init or load throws
                    // synchronously.
                    loading = false;
                    if (callback != null) {
                        callback.onLoadFailed(config.getUnitName(), "AdmobNewRewardVideoAdapter failed with throwable: " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // False before the first load because rewardedAd is null, and also false when
        // AdapterSdkInfo finds no AdMob SDK.
        return rewardedAd != null && loaded && AdapterSdkInfo.isAdmobNewInstalled();
    }

    @Override
    public void show() {
        // A show error is reported as a show failure.
        try {
            // When not ready, show does nothing and no listener is called.
            if (isReady()) {
                rewardedAd.show(activity, showCallback);
            }
        } catch (Throwable e) {
            if (adListener != null) {
                adListener.onAdError("Admob_new Video show failed with " + e.getMessage());
            }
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

    /**
     * Both outcomes clear loading; only success calls recordLoadEnd to close the timing started by
     * recordLoadStart.
     */
    RewardedAdLoadCallback loadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            loading = false;
            loaded = true;
            recordLoadEnd();
            if (callback != null) {
                callback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int code) {
            LogHelper.d("Video failed callback from " + getType());
            loading = false;
            loaded = false;
            if (callback != null) {
                callback.onLoadFailed(config.getUnitName(), "AdmobNewRewardVideoAdapter failed with code: " + code);
            }
        }
    };

    RewardedAdCallback showCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
            LogHelper.d("Video opened callback from " + getType());
            // The open moment becomes the baseline for the open-to-click interval reported in
            // trackClick.
            trackClick();
            // Clearing loaded on open means the same RewardedAd cannot be shown twice; a new load
            // is needed.
            loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            LogHelper.d("Video closed callback from " + getType());
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }

            // Click watching registered at open is reset 1500 ms after close.
            AdExecutor.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    AdClickerHelper.reset();
                }
            }, 1500);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // User earned reward.
            LogHelper.d("Video rewarded callback from " + getType());
            if (adListener != null) {
                adListener.onAdRewarded();
            }
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Ad failed to display
            LogHelper.w("Video open fail callback from " + getType());
            if (adListener != null) {
                adListener.onAdError("Admob_new Video callback with " + errorCode);
            }
        }
    };

    /**
     * On each click reported by AdClickerHelper, forwards onAdClicked and sends a
     * "_NEW_RDA_N_CLICK" event with the UTF-8 URL-encoded placement, the adapter type and the
     * milliseconds since open. Any failure while building or sending the event is swallowed, and
     * the click callback has already been delivered by then.
     */
    private void trackClick() {
        final long adOpenMills = System.currentTimeMillis();
        AdClickerHelper.register(new AdClickerHelper.ClickListener() {
            @Override
            public void onClick(long time) {
                LogHelper.d("Video clicked by AdClickerHelper " + getType());
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                try {
                    HashMap<String, String> params = new HashMap<>();
                    if (config != null) {
                        params.put(AdConstants.KEY_PLACEMENT, URLEncoder.encode(config.placement, CodecConstants.CHARSET_UTF8));
                    }
                    params.put(AdConstants.KEY_ADAPTER_TYPE, getType());
                    // For example, open at 10000 ms and click at 12500 ms sends "2500".
                    params.put("__open_to_click", "" + (time - adOpenMills));
                    EventReporter.getInstance().createEvent("_NEW_RDA_N_CLICK").withParams(params).send();
                } catch (Throwable ignore) {
                }
            }
        });
    }

}
