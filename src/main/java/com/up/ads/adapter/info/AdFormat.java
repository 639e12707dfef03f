/*
 * Ad formats that AdManager uses to sort and select adapters.
 */
package com.up.ads.adapter.info;

/**
 * 广告形式
 */
public enum AdFormat {
    BANNER,
    RECTANGLE,
    INTERSTITIAL,
    REWARDVIDEO
}
