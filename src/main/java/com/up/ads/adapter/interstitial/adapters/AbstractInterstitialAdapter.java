/*
 * Base for interstitial adapters: it reports the INTERSTITIAL format, which keeps them out of
 * AdManager's reward list, and records when a load starts.
 */
package com.up.ads.adapter.interstitial.adapters;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AdFormat;

public abstract class AbstractInterstitialAdapter extends AdAdapter {
    protected long loadStartTime;

    protected void markLoadStart() {
        loadStartTime = System.currentTimeMillis();
    }

    public void resetLoadTimer() {
        loadStartTime = System.currentTimeMillis();
    }

    @Override
    public AdFormat getAdType() {
        return AdFormat.INTERSTITIAL;
    }
}
