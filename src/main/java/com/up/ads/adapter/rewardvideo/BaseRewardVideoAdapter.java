/*
 * Shared base for reward-video adapters that reports REWARDVIDEO as the format and tracks load
 * time. recordLoadStart stamps the clock and recordLoadEnd stores the elapsed milliseconds.
 * loadDuration holds -1 before a measurement or after a reset, and -2 after markUnavailable.
 */
package com.up.ads.adapter.rewardvideo;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AdFormat;

public abstract class BaseRewardVideoAdapter extends AdAdapter {
    protected long loadStartTime;
    protected long loadDuration = -1;

    protected void recordLoadStart(){
        loadStartTime = System.currentTimeMillis();
    }

    protected void recordLoadEnd(){
        loadDuration = System.currentTimeMillis() - loadStartTime;
    }

    public long getLoadDuration(){
        return loadDuration;
    }

    public void resetLoadDuration(){
        loadDuration = -1;
    }

    public void markUnavailable(){
        loadDuration = -2;
    }

    @Override
    public AdFormat getAdType() {
        return AdFormat.REWARDVIDEO;
    }
}
