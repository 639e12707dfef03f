/*
 * Adapts the Sigmob WindAds reward video SDK, and it can only be created with an Activity. load
 * checks appId, appKey and slotId, and starts WindAds unless it is already initialized. It then
 * takes the shared WindRewardedVideoAd, attaches the listener field and loads a request for
 * slotId. Playback events go to the listener stored in the static AdListenerHolder by
 * setAdListener, not to the inherited adListener field. Load results are keyed by config.network
 * joined with the id the SDK passes back. isReady and show both address the ad by slotId.
 */
package com.up.ads.adapter.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.up.ads.constant.AdConstants;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.AdListenerHolder;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.tool.LogHelper;

public class SigmobRewardVideoAdapter extends BaseRewardVideoAdapter {
    private Activity activity;
    private AdLoadCallback loadCallback;
    WindRewardedVideoAd rewardedVideoAd;

    /**
     * Returns null for non-Activity contexts, which keeps the cast in the constructor from
     * failing.
     */
    public static SigmobRewardVideoAdapter create(Context context){
        if(context instanceof Activity) {
            return new SigmobRewardVideoAdapter(context);
        }
        return null;
    }

    private SigmobRewardVideoAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdConstants.SIGMOB;
    }

    @Override
    public void load(AdLoadCallback listener) {
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appKey) || TextUtils.isEmpty(config.slotId)) {
            LogHelper.w("SigmobRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        this.loadCallback = listener;

        // startWithOptions runs only while WindAds reports itself as not initialized.
        if (!WindAds.isInited) {
            WindAds ads = WindAds.sharedAds();
            ads.startWithOptions(activity,
                    new WindAdOptions(config.appId, config.appKey));
        }

        rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // The listener is attached before loadAd so that load callbacks reach this adapter.
        rewardedVideoAd.setWindRewardedVideoAdListener(this.listener);
        WindAdRequest request = new WindAdRequest(config.slotId, null, null);

        super.recordLoadStart();
        rewardedVideoAd.loadAd(request);
    }

    @Override
    public boolean isReady() {
        // Readiness is checked for this adapter's slot id only.
        return rewardedVideoAd != null && rewardedVideoAd.isReady(config.slotId);
    }

    @Override
    public void show() {
        if (isReady()) {
            // show builds a fresh request for the same slot instead of reusing the load request.
            WindAdRequest request = new WindAdRequest(config.slotId, null, null);
            rewardedVideoAd.show(activity, request);
        }
    }

    WindRewardedVideoAdListener listener = new WindRewardedVideoAdListener() {
        @Override
        public void onVideoAdLoadSuccess(String s) {
            LogHelper.d("Video loaded callback from " + getType());
            SigmobRewardVideoAdapter.super.recordLoadEnd();
            if (loadCallback != null) {
                // The key comes from network plus the id passed to the callback, not getUnitName().
                // For example, network "sigmob" and id "123" give "sigmob_123".
                loadCallback.onLoaded(config.network + "_" +s);
            }
        }

        @Override
        public void onVideoAdLoadReceived(String s) {

        }

        @Override
        public void onVideoAdPlayStart(String s) {
            LogHelper.d("Video opened callback from " + getType());
            if(AdListenerHolder.getListener() != null){
                AdListenerHolder.getListener().onAdOpened();
            }
        }

        @Override
        public void onVideoAdClicked(String s) {
            LogHelper.d("Video clicked callback from " + getType());
            if(AdListenerHolder.getListener() != null){
                AdListenerHolder.getListener().onAdClicked();
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
            LogHelper.d("Video closed callback from " + getType());
            // A completed view yields onAdRewarded followed by onAdClosed; an incomplete view
            // yields only onAdClosed.
            if(windRewardInfo.isComplete() && AdListenerHolder.getListener() != null){
                AdListenerHolder.getListener().onAdRewarded();
            }
            if(AdListenerHolder.getListener() != null){
                AdListenerHolder.getListener().onAdClosed();
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String s) {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                // The failure key has the same network_id form as the success key in
                // onVideoAdLoadSuccess.
                loadCallback.onLoadFailed(config.network + "_" +s, "SigmobRewardVideoAdapter failed with code: " + windAdError.toString());
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String s) {
            // Playback errors go to onAdError on the held listener, not to the load callback.
            LogHelper.w("Video open fail callback from " + getType());
            if(AdListenerHolder.getListener() != null){
                AdListenerHolder.getListener().onAdError("Sigmob Video callback with " + windAdError.toString());
            }
        }
    };

    @Override
    public void setAdListener(BaseAdListener baseAdListener) {
        // The listener is stored through the static AdListenerHolder instead of the inherited
        // field, and the callbacks above read it back from there.
        AdListenerHolder.setListener(baseAdListener);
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
}
