/*
 * Loads and shows playable interstitials. Each load checks playableId, replaces any previous ad
 * object, configures a new one with the SDK context and the sIsIpForeign flag, and starts loading.
 * The listener reports the load result and the display events. isReady combines the ad's own
 * readiness with a check that the SDK is installed, and show sets cpApId from config just before
 * displaying.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableAdListener;
import com.sw.playablead.app.PlayableInterstitialAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.data.AdInfoRepository;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.LogHelper;

/**
 * Interstitial for playable ads. It needs only playableId from config; the context passed to create
 * is not kept.
 */
public class PlayableInterstitialAdapter extends AbstractInterstitialAdapter {
    private PlayableInterstitialAd playableAd;
    private AdLoadCallback loadCallback;

    public static PlayableInterstitialAdapter create(Context context) {
        return new PlayableInterstitialAdapter(context);
    }

    /**
     * The context argument is ignored; the ad is built on UPAdsSdk.getContext() in load.
     */
    private PlayableInterstitialAdapter(Context context) {
    }


    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS.getName();
    }

    @Override
    public void load(AdLoadCallback callback) {
        // With no config or an empty playableId, the load returns without calling callback.
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.playableId)) {
            LogHelper.w("PlayableInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = callback;
        // Each load destroys the previous ad object and builds a fresh one on the SDK application
        // context.
        destroy();
        playableAd = new PlayableInterstitialAd(UPAdsSdk.getContext(), config.playableId, UPAdsSdk.sIsIpForeign);
        playableAd.setAdListener(listener);
        // Debug mode is on when the repository's debug level is above zero; a level of 0 turns it
        // off.
        playableAd.setDebug(AdInfoRepository.getInstance().getDebugLevel() > 0);
        // markLoadStart is called after the listener is attached and just before load.
        super.markLoadStart();
        playableAd.load();
    }

    /**
     * One listener serves both phases: load results go to loadCallback, and display events go to
     * adListener.
     */
    PlayableAdListener listener = new PlayableAdListener() {
        @Override
        public void onAdLoaded() {
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        @Override
        public void onAdLoadFailed() {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "PlayableInterstitialAdapter failed ");
            }
        }

        @Override
        public void onAdClicked() {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdDisplayed() {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }
    };

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public boolean isReady() {
        // Both the ad's own readiness and the SDK-installed check must hold; with no ad object it
        // returns false.
        return playableAd != null && playableAd.isReady()
                && AdapterSdkInfo.isPlayableAdsInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // cpApId is read from config at show time, not at load time.
            playableAd.setCpApId(config.cpApId);
            playableAd.show();
        }
    }

    /**
     * Detaching the listener first keeps a destroyed ad from reaching loadCallback or adListener;
     * the null field makes isReady false.
     */
    @Override
    public void destroy() {
        if (playableAd != null) {
            playableAd.setAdListener(null);
            playableAd.destroy();
            playableAd = null;
        }
    }
}
