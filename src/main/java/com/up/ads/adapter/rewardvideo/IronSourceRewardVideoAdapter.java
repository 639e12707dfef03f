/*
 * Wraps IronSource demand-only rewarded video. A static initialized flag is shared by every
 * instance, so only the first load calls initISDemandOnly. A later load either reports at once
 * when its instance id has a video, or re-registers this adapter's listener for the next
 * availability event. Load results reach this adapter's callback through
 * onRewardedVideoAvailabilityChanged. isReady and show both key on the instanceId resolved during
 * load.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.AdListenerHolder;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

/**
 * Adapter for IronSource demand-only rewarded video. Each adapter uses one instance id, taken from
 * config.instanceId or "0" when that is empty.
 */
public class IronSourceRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private AdLoadCallback callback;
    /**
     * Set only in the initialising branch of load. It lets exactly one false availability event
     * count as a failure, and later false events are ignored once it is cleared.
     */
    private boolean loadPending = false;
    private String instanceId;
    /**
     * Static and never reset here, so it stays true for every instance once any load has run.
     */
    private static boolean initialized;

    /**
     * Registered with the SDK on the first load, and by a later load that finds no video. Show
     * events go to the listener in AdListenerHolder, which every instance shares.
     */
    ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            LogHelper.d("Video opened callback from " + getType());
            if (AdListenerHolder.getListener() != null) {
                AdListenerHolder.getListener().onAdOpened();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            LogHelper.d("Video closed callback from " + getType());
            if (AdListenerHolder.getListener() != null) {
                AdListenerHolder.getListener().onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(String instanceId, boolean available) {
            // A true event always reports loaded, even with no pending load, labelled with the
            // SDK's instance id; for example, id "3" gives the IRONSOURCE name followed by "_r_3".
            if (available) {
                LogHelper.d("Video loaded callback from " + getType());
                loadPending = false;
                recordLoadEnd();
                if (callback != null) {
                    callback.onLoaded(AdNetwork.IRONSOURCE.getName() + "_r_" + instanceId);
                }
            }
            // Runs after the block above has already cleared loadPending, so a true event can
            // never also report failure.
            if (loadPending && !available) {
                LogHelper.d("Video failed callback from " + getType());
                loadPending = false;
                if (callback != null) {
                    callback.onLoadFailed(AdNetwork.IRONSOURCE.getName() + "_r_" + instanceId, "IronsourceRewardVideoAdapter failed ");
                }
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            LogHelper.d("Video open fail callback from " + getType());
            if (AdListenerHolder.getListener() != null) {
                AdListenerHolder.getListener().onAdError("Ironsource Video callback with " + ironSourceError.getErrorMessage());
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId, Placement placement) {
            LogHelper.d("Video rewarded callback from " + getType());
            if (AdListenerHolder.getListener() != null) {
                AdListenerHolder.getListener().onAdRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId, Placement placement) {
            LogHelper.d("Video clicked callback from " + getType());
            if (AdListenerHolder.getListener() != null) {
                AdListenerHolder.getListener().onAdClicked();
            }
        }
    };

    /**
     * Returns null for any Context that is not an Activity.
     */
    public static IronSourceRewardVideoAdapter create(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        return new IronSourceRewardVideoAdapter(context);
    }

    public IronSourceRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getName();
    }

    @Override
    public void load(AdLoadCallback listener) {
        // A missing config or empty appKey returns without calling the listener.
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.appKey)) {
            LogHelper.w("IronsourceRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        if (TextUtils.isEmpty(config.instanceId)) {
            instanceId = "0";
        } else {
            instanceId = config.instanceId;
        }

        callback = listener;

        // For child users the age segment is set on every load, before the init or availability
        // branches.
        if (UPAdsSdk.isChild()) {
            IronSourceSegment mIronSegment = new IronSourceSegment();
            mIronSegment.setAge(UPAdsSdk.getAge());
            IronSource.setSegment(mIronSegment);
        }

        // The SDK is initialised once; after that availability is only checked
        if (initialized && isReady()) {
            // Recorded without a matching recordLoadStart in this call, and the listener is called
            // synchronously.
            recordLoadEnd();
            if (listener != null) {
                listener.onLoaded(AdNetwork.IRONSOURCE.getName() + "_r_" + instanceId);
            }
        } else if (!initialized) {
            loadPending = true;
            recordLoadStart();
            // Consent is passed to the SDK before initISDemandOnly.
            IronSource.setConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
            IronSource.setISDemandOnlyRewardedVideoListener(this.listener);
            IronSource.initISDemandOnly(activity, config.appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            // Set right after the init call, not when init completes. A second load before
            // availability arrives takes the branch below.
            initialized = true;
        } else {
            // No video yet: this adapter's listener hears the SDK's next availability.
            IronSource.setISDemandOnlyRewardedVideoListener(this.listener);
        }
    }

    @Override
    public boolean isReady() {
        // Checks availability for the instanceId resolved by the last load, and that
        // AdapterSdkInfo finds the IronSource SDK.
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId) && AdapterSdkInfo.isIronSourceInstalled();
    }

    @Override
    public void show() {
        // Does nothing when no video is available.
        if (isReady()) {
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    /**
     * Stores the listener in the shared AdListenerHolder, so the listener set most recently by any
     * instance receives all show events.
     */
    @Override
    public void setAdListener(BaseAdListener listener) {
        AdListenerHolder.setListener(listener);
    }

    @Override
    public void destroy() {
        // Clearing the shared holder silences show events for every instance, not just this one.
        AdListenerHolder.setListener(null);
    }

}
