package com.up.ads.wrapper.video;

/**
 * Reports whether a load produced a showable video; with no configured unit, the failure arrives
 * before load returns.
 */
public interface UPRewardVideoLoadCallback {
    void onLoadSuccessed();

    void onLoadFailed();
}
