/*
 * Loads and shows Facebook Audience Network interstitials, either directly by placement id or
 * through a bid. load runs checks, derives platformId from the placement id, starts Audience
 * Network, then takes either the bid path (requestBid) or the plain path (loadWithoutBid). A
 * successful bid either goes to loadCallback.onBidResponse and waits in the bidResponse field for
 * onBiddingResult, when header bidding is on, or goes to requestAuction, where a "win" result
 * triggers loadFromBid. An unsuccessful bid, a bid error, an auction failure or an auction error
 * falls back to loadWithoutBid. The shared listener sends load results to loadCallback and display
 * events to adListener.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.util.AdapterSdkInfo;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.LogHelper;
import com.up.ads.constant.AdConstants;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.tracker.AdTracker;
import com.up.ads.tracker.callback.AuctionCallback;
import com.up.ads.common.codec.CodecConstants;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookInterstitialAdapter extends AbstractInterstitialAdapter {
    private Context context;
    private InterstitialAd interstitialAd;

    private AdLoadCallback loadCallback;
    private String adUnitId;
    private String platformId;
    /**
     * Set true once a bid succeeds and cleared at the start of each bid request; while true,
     * resetLoadTimer skips the base timer reset.
     */
    private boolean bidSuccess;
    /**
     * True while a header-bidding response waits for onBiddingResult; load returns early while it
     * is set, so no second bid or plain load starts.
     */
    private boolean bidInFlight;


    /**
     * Returns null for a restricted child user, so callers get no adapter at all in that case.
     */
    public static FacebookInterstitialAdapter create(Context context) {
        if (UPAdsSdk.isChild() && AdConfig.getInstance().childRestricted) {
            return null;
        }
        return new FacebookInterstitialAdapter(context);
    }

    private FacebookInterstitialAdapter(Context context) {
        this.context = context;
    }


    @Override
    public String getType() {
        return AdNetwork.FACEBOOK.getName();
    }

    /**
     * The call made inside handleBidResponse runs before bidSuccess is set to true, so that first
     * reset still reaches the base class; later calls after a winning bid are ignored.
     */
    @Override
    public void resetLoadTimer() {
        if (!bidSuccess) {
            super.resetLoadTimer();
        }
    }

    /**
     * Each early return below exits without calling callback, so the caller hears nothing about
     * that load.
     */
    @Override
    public void load(AdLoadCallback callback) {
        if (UPAdsSdk.isChild() && AdConfig.getInstance().childRestricted) {
            LogHelper.cpLogW("FacebookInterstitialAdapter coppa is child, skip load");
            return;
        }
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.placementId)) {
            LogHelper.w("FacebookInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        if (bidInFlight) {
            return;
        }

        this.loadCallback = callback;
        adUnitId = config.placementId;
        if (!TextUtils.isEmpty(adUnitId)) {
            // platformId is the part of placementId before the first underscore, or the whole id
            // when it has none. For example, "123_456" gives "123".
            int underscore = adUnitId.indexOf("_");
            platformId = underscore < 0 ? adUnitId : adUnitId.substring(0, underscore);
        }
        try {
            // Any error from initialization is swallowed and loading goes on.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.initialize(context);
            }
        } catch (Throwable e) {
        }
        // The bid path needs the bidding classes at runtime and bidding turned on, either for this
        // config or globally for header bidding.
        if (AdExecutor.isClassAvailable("com.facebook.bidding.FBAdBidRequest")) {
            if (config.biddingEnabled || AdConfig.getInstance().headerBiddingEnabled) {
                requestBid();
                return;
            }
        }
        loadWithoutBid();
    }

    /**
     * Posts a fresh InterstitialAd for config.placementId to AdExecutor.post, replacing any
     * earlier object; errors thrown while building or loading go to loadCallback.onLoadFailed.
     */
    private void loadWithoutBid() {
        AdExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitialAd = new InterstitialAd(UPAdsSdk.getContext(), config.placementId);
                    interstitialAd.setAdListener(listener);
                    interstitialAd.loadAd();
                } catch (Throwable throwable) {
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.getUnitName(), "FacebookInterstitialAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The pending header-bidding response that onBiddingResult uses to load or to report a loss.
     */
    private FBAdBidResponse bidResponse;

    /**
     * Runs the bid request on AdExecutor.execute. Both bid fields are cleared first so that a
     * stale response from an earlier round is not used.
     */
    private void requestBid() {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FBAdBidRequest request = new FBAdBidRequest(UPAdsSdk.getContext(), platformId,
                            adUnitId, FBAdBidFormat.INTERSTITIAL)
                            .withPlatformId(platformId);

                    bidResponse = null;
                    bidSuccess = false;
                    request.getFBBid(new FBAdBidRequest.BidResponseCallback() {
                        @Override
                        public void handleBidResponse(FBAdBidResponse bidResponse) {
                            // The callback parameter shadows the bidResponse field, so the field
                            // is written below through the qualified name.
                            if (bidResponse != null && bidResponse.isSuccess()) {
                                resetLoadTimer();
                                bidSuccess = true;
                                if (AdConfig.getInstance().headerBiddingEnabled) {
                                    // Keep the response until the auction result arrives in onBiddingResult
                                    FacebookInterstitialAdapter.this.bidResponse = bidResponse;
                                    bidInFlight = true;
                                    JSONObject price = new JSONObject();
                                    try {
                                        // Price and currency are sent as strings in a small JSON
                                        // extra, for example {"price":"1.5","currency":"USD"}.
                                        price.put("price", "" + bidResponse.getPrice());
                                        price.put("currency", "" + bidResponse.getCurrency());
                                    } catch (Throwable e) {
                                    }
                                    if (loadCallback != null) {
                                        loadCallback.onBidResponse(config.getUnitName(), bidResponse.getPrice(), config.getUnitName(),
                                                price.toString());
                                    }
                                } else {
                                    requestAuction(bidResponse);
                                }
                            } else {
                                loadWithoutBid();
                            }
                        }
                    });
                } catch (Throwable e) {
                    loadWithoutBid();
                }
            }
        });
    }

    /**
     * Sends the bid price to the auction service as {"d":[{unit: unit name, "fi": price}]} with
     * network code "f". A price of 1.5 for unit "u1" gives one array entry holding "u1" under
     * AdConstants.KEY_UNIT and 1.5 under "fi".
     */
    public void requestAuction(final FBAdBidResponse bidResponse) {
        try {
            final double price = bidResponse.getPrice();
            final JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put(AdConstants.KEY_UNIT, config.getUnitName());
            obj.put("fi", price);
            array.put(obj);

            JSONObject output = new JSONObject();
            output.put("d", array);
            // auctionParam is URL-encoded with CodecConstants.CHARSET_UTF8. An encoding error lands in
            // the catch and falls back to a plain load.
            AdTracker.callAuction(UPAdsSdk.getContext(), output.toString(), "f", URLEncoder.encode(config.auctionParam, CodecConstants.CHARSET_UTF8), new AuctionCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleAuctionResult((String) o);
                }

                public void handleAuctionResult(String result) {
                    LogHelper.i("FacebookInterstitialAdapter bidding callauction return " + result);
                    // Only the exact string "win" loads the ad; any other result just reports a
                    // loss to Facebook.
                    if (result.equals("win")) {
                        loadFromBid(bidResponse);
                        // loadFromBid only posts its work, so notifyWin runs before the ad load
                        // actually starts.
                        bidResponse.notifyWin();
                    } else {
                        bidResponse.notifyLoss();
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogHelper.i("FacebookInterstitialAdapter bidding callauction failed ");
                    loadWithoutBid();
                }
            });
        } catch (Throwable throwable) {
            loadWithoutBid();
        }
    }


    /**
     * Clears bidInFlight so that load can run again, then loads or reports a loss for the stored
     * response; with no stored response it does nothing more.
     */
    @Override
    public void onBiddingResult(boolean winner) {
        bidInFlight = false;
        if (bidResponse != null) {
            if (winner) {
                loadFromBid(bidResponse);
                bidResponse.notifyWin();
            } else {
                bidResponse.notifyLoss();
            }
        }
    }


    /**
     * Loads the ad from the bid payload on the thread used by AdExecutor.post. markLoadStart is
     * called inside the runnable, right before loadAdFromBid.
     */
    public void loadFromBid(final FBAdBidResponse bidResponse) {
        AdExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The placement id comes from the bid response rather than from config.
                    interstitialAd = new InterstitialAd(UPAdsSdk.getContext(), bidResponse.getPlacementId());
                    interstitialAd.setAdListener(listener);
                    FacebookInterstitialAdapter.super.markLoadStart();
                    interstitialAd.loadAdFromBid(bidResponse.getPayload());
                } catch (Throwable throwable) {
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(config.getUnitName(), "FacebookInterstitialAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    /**
     * One listener serves both the plain load and the bid load, because both paths set it on the
     * new InterstitialAd.
     */
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        public void onError(Ad ad, AdError error) {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoadFailed(config.getUnitName(), "FacebookInterstitialAdapter failed with code: " +
                        error.getErrorCode() + " and message: " + error.getErrorMessage());
            }
        }

        public void onAdLoaded(Ad ad) {
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoaded(config.getUnitName());
            }
        }

        public void onAdClicked(Ad ad) {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    @Override
    public boolean isReady() {
        if (UPAdsSdk.isChild() && AdConfig.getInstance().childRestricted) {
            LogHelper.cpLogW("FacebookInterstitialAdapter coppa is child, isReady return false");
            return false;
        }
        // Ready only when an ad object exists, has loaded, has not been invalidated, and the
        // Facebook SDK is reported as installed.
        return interstitialAd != null && interstitialAd.isAdLoaded()
                && !interstitialAd.isAdInvalidated() && AdapterSdkInfo.isFacebookInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // show can return false; that case is reported through onAdError instead of being
            // dropped.
            boolean success = interstitialAd.show();
            if (!success && adListener != null) {
                adListener.onAdError("Facebook Interstitial show return false");
            }
        }
    }

    /**
     * The listener is detached before destroy, so the old ad sends no more callbacks; nulling the
     * field makes isReady false until the next load.
     */
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }


    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
