/*
 * Wraps the Google Mobile Ads rewarded video object as a reward-video adapter that is reached
 * through one process-wide instance. load checks the config and builds an AdRequest with network
 * extras. It then hands work to AdExecutor, which initializes MobileAds, gets the RewardedVideoAd,
 * attaches the listener field and starts the load. The listener's callbacks keep the loaded and
 * loading flags current, close the base class's load timer, send load results to the stored
 * AdLoadCallback and pass playback events to adListener. isReady trusts the SDK's isLoaded when
 * AdExecutor is enabled and the local loaded flag otherwise.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.common.helper.AdExecutor;

public class AdmobRewardVideoAdapter extends BaseRewardVideoAdapter {
    /**
     * Shared instance built by getInstance; only the Context given on the first call is kept.
     */
    private static AdmobRewardVideoAdapter instance;
    private Context context;

    private RewardedVideoAd rewardedVideoAd;

    private AdLoadCallback loadCallback;

    /**
     * loaded turns true only in onRewardedVideoAdLoaded and is cleared by a new load, open, close
     * or failure. loading stays true from the start of a load until success, failure or an
     * exception, and it blocks overlapping loads.
     */
    private boolean loaded = false, loading = false;

    private AdmobRewardVideoAdapter(Context context){
        this.context = context;
    }

    /**
     * Double-checked creation under the class lock; calls after the first ignore their context
     * argument.
     */
    public static AdmobRewardVideoAdapter getInstance(Context context){
        if(instance == null) {
            synchronized (AdmobRewardVideoAdapter.class) {
                if(instance == null) {
                    instance = new AdmobRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB.getName();
    }

    @Override
    public void load(AdLoadCallback listener) {
        if(config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.subId)) {
            LogHelper.w("AdmobRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        // The callback is replaced before the loading check, so a caller arriving during a running
        // load still receives that load's result.
        this.loadCallback = listener;

        // A load is already in flight: no second request is issued.
        if(loading) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putBoolean("_noRefresh", true);
        // Without accepted privacy info, the AdMob extra "npa" is set to "1" to request
        // non-personalized ads.
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
            extras.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // Child mode adds a G content rating to the same extras and tags the request as
        // child-directed. All extras are set before the bundle is attached on the next step.
        if (UPAdsSdk.isChild()) {
            extras.putString("max_ad_content_rating", "G");
            builder.tagForChildDirectedTreatment(true);
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        final AdRequest adRequest = builder.build();

        loaded = false;
        loading = true;
        // Initialization and loading run through AdExecutor. Any Throwable clears loading so later
        // loads are not locked out, and it is reported as a load failure.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if (!TextUtils.isEmpty(config.appId)) {
                        MobileAds.initialize(UPAdsSdk.getContext(), config.appId);
                    }
                    // Created once and reused for every later load.
                    if(rewardedVideoAd == null) {
                        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UPAdsSdk.getContext());
                    }
                    // The listener is attached before loadAd so that load callbacks reach this
                    // adapter.
                    rewardedVideoAd.setRewardedVideoAdListener(AdmobRewardVideoAdapter.this.listener);
                    AdmobRewardVideoAdapter.super.recordLoadStart();
                    rewardedVideoAd.loadAd(config.subId, adRequest);
                }catch (Throwable t) {
                    // If this reset were left out, loading would stay true and every later load
                    // would return early.
                    loading = false;
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.getUnitName(), "AdmobRewardVideoAdapter failed with throwable: " + t.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Either branch also requires the AdMob SDK to be reported as installed.
        if(AdExecutor.isEnabled()) {
            return rewardedVideoAd != null && rewardedVideoAd.isLoaded() && AdapterSdkInfo.isAdmobInstalled();
        }else {
            return rewardedVideoAd != null && loaded && AdapterSdkInfo.isAdmobInstalled();
        }
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        // If no load ever created the ad, rewardedVideoAd is null, and the resulting exception is
        // swallowed here.
        try {
            rewardedVideoAd.destroy(context);
        }catch (Throwable t){}
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            AdmobRewardVideoAdapter.super.recordLoadEnd();
            loaded = true;
            loading = false;
            if(loadCallback != null){
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogHelper.d("Video opened callback from " + getType());
            // Opening consumes the loaded ad, so the flag-based branch of isReady reports false
            // from now on.
            loaded = false;
            if(adListener != null){
                adListener.onAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogHelper.d("Video closed callback from " + getType());
            loaded = false;
            if(adListener != null){
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogHelper.d("Video onRewarded callback from " + getType());
            if(adListener != null){
                adListener.onAdRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogHelper.d("Video clicked callback from " + getType());
            if(adListener != null){
                adListener.onAdClicked();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Both flags are cleared so the next load call can start a fresh request.
            loading = false;
            loaded = false;
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "AdmobRewardVideoAdapter failed with code: " + errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    };
}
