/*
 * Turns the configured units into adapters kept in a LinkedHashMap keyed by unit name, so lookups
 * by name and walks by format both follow config order. setAdInfos, called from AdConfig.apply,
 * skips units whose network SDK is unavailable or has no factory for the format, configures the
 * rest and starts each load at once. getAdapters filters by getAdType for callers such as
 * UPRewardVideoAd. Each load goes through a wrapping callback that logs results, forwards load
 * outcomes and settles header bids by declaring the bidder the winner.
 */
package com.up.ads.core.manager;

import android.app.Activity;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.adapter.interstitial.adapters.AppLovinInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.FacebookInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.GdtInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.IronSourceInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.MintegralInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.NendInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.PlayableInterstitialAdapter;
import com.up.ads.adapter.interstitial.adapters.TtInterstitialAdapter;
import com.up.ads.adapter.rewardvideo.AdmobNewRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.AdmobRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.BaiduRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.GdtRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.IronSourceRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.MaioRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.MintegralRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.PlayableRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo.SigmobRewardVideoAdapter;
import com.up.ads.constant.AdConstants;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds one adapter per configured unit, keyed by the unit name, and loads them.
 */
public class AdManager {
    private static AdManager instance;

    /**
     * Insertion order is config order, with reward units first as AdConfig passes them; a later
     * unit with the same name replaces the adapter but keeps the earlier position.
     */
    private final LinkedHashMap<String, AdAdapter> adapters = new LinkedHashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Replaces the adapters with one per unit whose network is available, and loads each.
     */
    public void setAdInfos(List<AdInfo> adInfos) {
        // Each config apply starts from an empty map, so units left out of the new config are no
        // longer served.
        adapters.clear();
        // The activity stored by UPAdsSdk.init, handed to each factory.
        Activity activity = UPAdsSdk.getActivity();
        for (AdInfo adInfo : adInfos) {
            // For example, a unit with network "admob" whose SDK probe fails is logged and
            // skipped, and no adapter is made for it.
            if (!AdapterSdkInfo.isAdapterAvailable(adInfo.network)) {
                LogHelper.w("AdManager " + adInfo.network + " SDK 不可用, 跳过");
                continue;
            }
            // Any format other than REWARDVIDEO is built by the interstitial factory.
            AdAdapter adapter = adInfo.adFormat == AdFormat.REWARDVIDEO
                    ? createRewardVideoAdapter(activity, adInfo.network)
                    : createInterstitialAdapter(activity, adInfo.network);
            // A network with no factory for this format gives null; for example "tt" under
            // rewardvideo, which only the interstitial chain knows.
            if (adapter == null) {
                continue;
            }
            // The config is set before load so the adapter has its unit settings while loading.
            adapter.setConfig(adInfo);
            // Keyed by the unit name that getAdapter and bid responses look up.
            adapters.put(adInfo.getUnitName(), adapter);
            // Started with no outer callback, so only the manager's logging and bid handling see
            // this first load.
            load(adapter, null);
        }
    }

    public AdAdapter getAdapter(String token) {
        return adapters.get(token);
    }

    /**
     * A new list on each call, so callers can keep or change it without touching the map.
     */
    public List<AdAdapter> getAdapters(AdFormat format) {
        ArrayList<AdAdapter> list = new ArrayList<>();
        for (AdAdapter adapter : adapters.values()) {
            if (adapter.getAdType() == format) {
                list.add(adapter);
            }
        }
        return list;
    }

    /**
     * Loads through the manager's callback, which logs, answers header bids and hands the results
     * on to the given callback (may be null).
     */
    public void load(AdAdapter adapter, final AdLoadCallback callback) {
        // Each call wraps its own callback, so the results of this load reach only the callback
        // passed here.
        adapter.load(new AdLoadCallback() {
            @Override
            public void onLoaded(String key) {
                LogHelper.d("AdManager loaded " + key);
                if (callback != null) {
                    callback.onLoaded(key);
                }
            }

            @Override
            public void onLoadFailed(String key, String message) {
                LogHelper.d("AdManager load failed " + key + ": " + message);
                if (callback != null) {
                    callback.onLoadFailed(key, message);
                }
            }

            @Override
            public void onBidResponse(String key, double price, String unitKey, String priceJson) {
                LogHelper.d("AdManager bid " + key + " " + priceJson);
                // One bidder per auction here, so it wins.
                AdAdapter bidder = getAdapter(key);
                // The bid key is looked up as a unit name; a key that names no adapter is ignored.
                if (bidder != null) {
                    bidder.onBiddingResult(true);
                }
            }
        });
    }

    /**
     * Checked in order with exact, case-sensitive equals against names from AdNetwork or
     * AdConstants.
     */
    private static AdAdapter createRewardVideoAdapter(Activity activity, String network) {
        if (network.equals(AdNetwork.ADMOB.getName())) {
            return AdmobRewardVideoAdapter.getInstance(activity);
        } else if (network.equals(AdNetwork.ADMOB_NEW.getName())) {
            return AdmobNewRewardVideoAdapter.create(activity);
        } else if (network.equals(AdNetwork.IRONSOURCE.getName())) {
            return IronSourceRewardVideoAdapter.create(activity);
        } else if (network.equals(AdNetwork.MAIO.getName())) {
            return MaioRewardVideoAdapter.create(activity);
        } else if (network.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
            return PlayableRewardVideoAdapter.create(activity);
        } else if (network.equals(AdConstants.GDT)) {
            return GdtRewardVideoAdapter.create(activity);
        } else if (network.equals(AdConstants.BAIDU)) {
            return BaiduRewardVideoAdapter.create(activity);
        } else if (network.equals(AdConstants.SIGMOB)) {
            return SigmobRewardVideoAdapter.create(activity);
        } else if (network.equals(AdConstants.MINTEGRAL)) {
            return MintegralRewardVideoAdapter.create(activity);
        }
        // Unknown reward network, so setAdInfos skips the unit.
        return null;
    }

    private static AdAdapter createInterstitialAdapter(Activity activity, String network) {
        if (network.equals(AdConstants.GDT)) {
            return GdtInterstitialAdapter.create(activity);
        } else if (network.equals(AdConstants.TT)) {
            return TtInterstitialAdapter.create(activity);
        } else if (network.equals(AdNetwork.APPLOVIN.getName())) {
            return AppLovinInterstitialAdapter.create(activity);
        } else if (network.equals(AdNetwork.NEND.getName())) {
            return NendInterstitialAdapter.create(activity);
        } else if (network.equals(AdNetwork.IRONSOURCE.getName())) {
            return IronSourceInterstitialAdapter.create(activity);
        } else if (network.equals(AdNetwork.PLAYABLEADS.getName())) {
            return PlayableInterstitialAdapter.create(activity);
        } else if (network.equals(AdConstants.MINTEGRAL)) {
            return MintegralInterstitialAdapter.create(activity);
        } else if (network.equals(AdNetwork.FACEBOOK.getName())) {
            return FacebookInterstitialAdapter.create(activity);
        }
        // Unknown interstitial network, so setAdInfos skips the unit.
        return null;
    }
}
