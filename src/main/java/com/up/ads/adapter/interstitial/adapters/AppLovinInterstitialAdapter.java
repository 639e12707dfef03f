/*
 * Wraps the AppLovin SDK as an interstitial adapter. Each load sets the AppLovin privacy flags,
 * picks an SDK instance, builds one interstitial dialog with display and click listeners if none
 * exists, and then requests an ad, either a general one or one for a configured zone. The received
 * ad is kept in loadedAd. That ad, the dialog and an installed-SDK check make isReady true, and
 * show renders the stored ad through the dialog. Load results go to the callback stored by the
 * latest load, while open, close and click events go to the inherited adListener. destroy detaches
 * the listeners and drops the dialog and ad, so the next load builds the dialog again.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;

public class AppLovinInterstitialAdapter extends AbstractInterstitialAdapter {
    private Context context;
    /**
     * Callback from the most recent load call. The SDK load listeners read this field, not the
     * load parameter, so a second load before the first finishes sends the first request's result
     * to the newer callback.
     */
    private AdLoadCallback loadCallback;
    private AppLovinInterstitialAdDialog interstitialDialog;
    /**
     * Ad delivered by the last accepted load. It is required by isReady and rendered by show, and
     * only destroy sets it back to null.
     */
    private AppLovinAd loadedAd;
    /**
     * Zone captured from config.tag at load time. The zone listener compares incoming ads against
     * this value.
     */
    private String zoneId;

    public static AppLovinInterstitialAdapter create(Context context) {
        return new AppLovinInterstitialAdapter(context);
    }

    private AppLovinInterstitialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getType() {
        return AdNetwork.APPLOVIN.getName();
    }

    @Override
    public void load(final AdLoadCallback callback) {
        // Without config nothing is requested and the callback is never invoked.
        if (config == null) {
            return;
        }
        loadCallback = callback;
        // Privacy flags are pushed on every load, before an SDK instance is obtained, so changes
        // in child status or consent apply to the next request.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(UPAdsSdk.isChild(), context);
        AppLovinPrivacySettings.setHasUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);
        AppLovinSdk sdk = null;
        // An empty appKey uses the default instance for the context. Otherwise a keyed instance
        // with default settings is used.
        if (TextUtils.isEmpty(config.appKey)) {
            sdk = AppLovinSdk.getInstance(context);
        } else {
            sdk = AppLovinSdk.getInstance(config.appKey, new AppLovinSdkSettings(), context);
        }
        // A null SDK instance is reported as a load failure under the unit name, and no dialog is
        // built.
        if(sdk == null) {
            if (callback != null) {
                callback.onLoadFailed(
                        config.getUnitName(),
                        "ApplovinInterstitialAdapter failed  with message: sdk is null");
            }
            return;
        }
        // The dialog and its listeners are built once and reused across loads. They stay bound to
        // the SDK instance of the load that created them, until destroy clears the dialog.
        if (interstitialDialog == null) {
            interstitialDialog = AppLovinInterstitialAd.create(sdk, context);
            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    LogHelper.d("Interstitial opened callback from " + getType());
                    if (adListener != null)
                        adListener.onAdOpened();
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    LogHelper.d("Interstitial closed callback from " + getType());
                    if (adListener != null)
                        adListener.onAdClosed();
                }
            });
            interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    LogHelper.d("Interstitial clicked callback from " + getType());
                    if (adListener != null)
                        adListener.onAdClicked();
                }
            });
        }
        zoneId = config.tag;
        // The base class is told the request is starting only after all the early returns above,
        // so failed configuration never marks a load start.
        super.markLoadStart();
        // With no zone, an interstitial-size ad is requested. With a zone, the zone-specific
        // request is used and its result is filtered.
        if (TextUtils.isEmpty(zoneId)) {
            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    LogHelper.d("Interstitial loaded callback from " + getType());
                    // The ad is stored before the callback, so isReady is already true when
                    // onLoaded runs.
                    loadedAd = ad;
                    if (loadCallback != null) {
                        loadCallback.onLoaded(config.getUnitName());
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    LogHelper.d("Interstitial failed callback from " + getType());
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(
                                config.getUnitName(),
                                "ApplovinInterstitialAdapter failed  with code: " + errorCode);
                    }
                }
            });
        } else {
            sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    LogHelper.d("Interstitial loaded callback from " + getType());
                    // Only keep ads delivered for the configured zone
                    if (!TextUtils.isEmpty(zoneId) && ad.getZoneId().equals(zoneId)) {
                        loadedAd = ad;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(config.getUnitName());
                        }
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    LogHelper.d("Interstitial failed callback from " + getType());
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(
                                config.getUnitName(),
                                "ApplovinInterstitialAdapter failed  with code: " + errorCode);
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // isReady is false after destroy, because destroy nulls both fields, and it is also false
        // before any ad is received.
        return interstitialDialog != null
                && loadedAd != null
                && AdapterSdkInfo.isApplovinInstalled();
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
            // The stored ad is not cleared here, so after showing, loadedAd keeps its value until
            // destroy.
            interstitialDialog.showAndRender(loadedAd);
        }
    }

    @Override
    public void destroy() {

        // Listeners are removed before the reference is dropped, so the discarded dialog can no
        // longer reach adListener.
        if (interstitialDialog != null) {
            interstitialDialog.setAdClickListener(null);
            interstitialDialog.setAdDisplayListener(null);
            interstitialDialog = null;
        }
        loadedAd = null;
    }
}
