package com.up.ads.core.callback;

/**
 * Load results of an adapter, under the unit's key.
 */
public interface AdLoadCallback {
    void onLoaded(String key);

    void onLoadFailed(String key, String message);

    /**
     * A header bid: the adapter waits for onBiddingResult before it loads.
     */
    void onBidResponse(String key, double price, String unitKey, String priceJson);
}
