/*
 * Adapts IronSource demand-only interstitials, where each ad is addressed by an instance id. load
 * checks the app key, resolves the instance id, and applies a child-age segment. If the instance
 * is already ready it reports at once. Otherwise it sets consent, registers the adapter's listener
 * object, initializes the SDK once through a static flag and requests the instance. Load results
 * are reported under network + "_i_" + instance id. Open, close, click and show-failure events go
 * to the listener kept in AdListenerHolder, not to this adapter's own field.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.AdListenerHolder;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;

public class IronSourceInterstitialAdapter extends AbstractInterstitialAdapter {

    /**
     * Static, so it is shared by all instances of this adapter. Once it is set, later loads skip
     * SDK initialization, even if they carry a different app key.
     */
    private static boolean initialized = false;
    private Activity activity;
    private AdLoadCallback loadCallback;
    /**
     * Resolved by load. isReady and show pass it to IronSource, so they address the instance of
     * the latest load.
     */
    private String instanceId;

    public static IronSourceInterstitialAdapter create(Context c) {
        // Returns null for a context that is not an Activity, because the SDK is initialized with
        // this activity.
        if (!(c instanceof Activity)) return null;
        return new IronSourceInterstitialAdapter(c);
    }


    private IronSourceInterstitialAdapter(Context c) {

        this.activity = (Activity) c;
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getName();
    }

    @Override
    public void load(final AdLoadCallback callback) {

        if (config == null) {
            return;
        }
        // A missing app key logs a configuration warning and returns without invoking the
        // callback.
        if (TextUtils.isEmpty(config.appKey)) {
            LogHelper.w("IronsourceInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        // An empty instanceId defaults to "0". For example, network "is" then gives the key
        // "is_i_0".
        if(TextUtils.isEmpty(config.instanceId)) {
            instanceId = "0";
        } else {
            instanceId = config.instanceId;
        }
        loadCallback = callback;
        // For child users the age is sent to IronSource as a segment before any readiness check or
        // request.
        if (UPAdsSdk.isChild()) {
            IronSourceSegment mIronSegment = new IronSourceSegment();
            mIronSegment.setAge(UPAdsSdk.getAge());
            IronSource.setSegment(mIronSegment);
        }
        // An instance that is already loaded is reported right away
        if (initialized && isReady()) {
            if (callback != null) {
                callback.onLoaded(config.network + "_i_" + instanceId);
            }
            // Returning here skips consent, listener registration and markLoadStart, so none of
            // them are refreshed for this load.
            return;
        }
        IronSource.setConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
        // The listener is set on every load, before initialization and the request, so that ready
        // and failure events for this request come to ironSourceListener.
        IronSource.setISDemandOnlyInterstitialListener(ironSourceListener);

        // Initialization uses this activity and the app key, and runs before the first load
        // request.
        if (!initialized) {
            IronSource.initISDemandOnly(activity, config.appKey, IronSource.AD_UNIT.INTERSTITIAL);
            initialized = true;
        }
        super.markLoadStart();
        IronSource.loadISDemandOnlyInterstitial(instanceId);
    }

    @Override
    public void setAdListener(BaseAdListener adListener) {
        // Stores the listener in the shared holder instead of the inherited field. The SDK
        // listener reads from that holder, so whichever adapter set it last receives show events.
        AdListenerHolder.setListener(adListener);
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of IronSource for the instance id each time, and nothing is cached
        // locally.
        return IronSource.isISDemandOnlyInterstitialReady(instanceId)
                && AdapterSdkInfo.isIronSourceInstalled();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void show() {
        if (isReady()) {
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
    }

    ISDemandOnlyInterstitialListener ironSourceListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                // The instanceId here is the SDK's parameter, which shadows the field, so the key
                // names the instance that actually loaded. The format matches the early-return
                // path in load.
                loadCallback.onLoaded(config.network + "_i_" + instanceId);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, final IronSourceError ironSourceError) {
            // When no callback is stored, the failure is neither reported nor logged.
            if (loadCallback != null) {
                LogHelper.d("Interstitial failed callback from " + getType());
                loadCallback.onLoadFailed(
                        config.network + "_i_" +instanceId,
                        "IronsourceInterstitialAdapter failed with message: "
                                + ironSourceError.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdOpened();
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdClosed();
        }

        @Override
        public void onInterstitialAdShowSucceeded(String instanceId) {
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, final IronSourceError ironSourceError) {
            LogHelper.d("Interstitial open fail callback from " + getType());
            if (AdListenerHolder.getListener() != null)
                AdListenerHolder.getListener().onAdError(
                        "Ironsource Interstitial callback with " + ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (AdListenerHolder.getListener() != null) AdListenerHolder.getListener().onAdClicked();
        }
    };

    @Override
    public void destroy() {
        // Only the shared listener holder is cleared. The SDK's registered listener and the static
        // init flag stay as they are.
        AdListenerHolder.setListener(null);
    }
}
