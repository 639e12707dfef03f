// Stand-in for the Facebook bidding kit (outside code, not rebuilt here): answers a bid on the main looper; it wins a fixed USD price when the placement id starts with "<appId>_", otherwise it fails.
package com.facebook.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FBAdBidRequest {
    private static final double BID_PRICE = 1.5;
    private static final String CURRENCY = "USD";

    private final String appId;
    private final String placementId;
    private String platformId;

    public FBAdBidRequest(Context context, String appId, String placementId, FBAdBidFormat format) {
        this.appId = appId;
        this.placementId = placementId;
    }

    public FBAdBidRequest withPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public void getFBBid(BidResponseCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean success = !TextUtils.isEmpty(appId) && placementId != null
                    && placementId.startsWith(appId + "_");
            if (success) {
                callback.handleBidResponse(new FBAdBidResponse(true, BID_PRICE, CURRENCY, placementId,
                        "stub-bid:" + placementId));
            } else {
                callback.handleBidResponse(new FBAdBidResponse(false, 0, null, placementId, null));
            }
        });
    }

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse response);
    }
}
