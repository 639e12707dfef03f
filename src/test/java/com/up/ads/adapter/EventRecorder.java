/*
 * Lets one object serve as both an adapter's load callback and its display listener, so a test can
 * assert one ordered list that mixes load and show events. Each event is a short string.
 * onLoadFailed drops its message, and onBidResponse keeps only the key and the price JSON, not the
 * numeric price or the unit key.
 */
package com.up.ads.adapter;

import com.up.ads.core.callback.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what an adapter reports, load results and display events alike.
 */
public class EventRecorder implements AdLoadCallback, BaseAdListener {
    public final List<String> events = new ArrayList<>();

    @Override
    public void onLoaded(String key) {
        events.add("loaded " + key);
    }

    @Override
    public void onLoadFailed(String key, String message) {
        events.add("failed " + key);
    }

    @Override
    public void onBidResponse(String key, double price, String unitKey, String priceJson) {
        events.add("bid " + key + " " + priceJson);
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdRewarded() {
        events.add("rewarded");
    }

    @Override
    public void onAdError(String error) {
        events.add("error " + error);
    }
}
