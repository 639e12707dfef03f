/*
 * Holds the icon ad list and debug level that AdConfig.apply sets, as a singleton made on first
 * use. getAdInfoList hands out the stored list itself, and each apply swaps in a new list.
 */
package com.up.ads.core.data;

import com.up.ads.wrapper.icon.IconAdInfo;

import java.util.ArrayList;

/**
 * What the config gives beyond the ad units: the icon ads and the debug level.
 */
public class AdInfoRepository {
    private static AdInfoRepository instance;

    /**
     * Starts empty, so readers before the config loads get no icons instead of null.
     */
    private ArrayList<IconAdInfo> adInfoList = new ArrayList<>();
    private int debugLevel = 0;

    public static synchronized AdInfoRepository getInstance() {
        if (instance == null) {
            instance = new AdInfoRepository();
        }
        return instance;
    }

    public ArrayList<IconAdInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(ArrayList<IconAdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public int getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(int debugLevel) {
        this.debugLevel = debugLevel;
    }
}
