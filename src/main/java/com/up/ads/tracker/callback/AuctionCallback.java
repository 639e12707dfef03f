package com.up.ads.tracker.callback;

/**
 * Receives the outcome of AdTracker.callAuction; onSuccess is passed the response text.
 */
public interface AuctionCallback {
    void onSuccess(Object result);

    void onFailed(Exception e);
}
