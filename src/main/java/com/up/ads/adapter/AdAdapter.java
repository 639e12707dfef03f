package com.up.ads.adapter;

import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.core.callback.AdLoadCallback;

/**
 * One ad unit on one network: its config, its display listener and its lifecycle.
 */
public abstract class AdAdapter {
    protected AdInfo config;
    protected BaseAdListener adListener;

    public void setConfig(AdInfo config) {
        this.config = config;
    }

    public AdInfo getConfig() {
        return config;
    }

    public void setAdListener(BaseAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The header-bidding auction's answer to onBidResponse; only bidding adapters act on it.
     */
    public void onBiddingResult(boolean winner) {
    }

    public abstract String getType();

    public abstract void load(AdLoadCallback callback);

    public abstract boolean isReady();

    public abstract void show();

    public abstract void destroy();

    public abstract void recycleForPreload();

    public abstract void restoreForPreload();

    public abstract AdFormat getAdType();
}
