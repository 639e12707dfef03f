package com.up.ads.adapter;

/**
 * Display events of one ad.
 */
public interface BaseAdListener {
    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdRewarded();

    void onAdError(String error);
}
