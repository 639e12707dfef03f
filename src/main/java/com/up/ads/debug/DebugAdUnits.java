/*
 * Supplies the network names listed for each ad format as two fixed lists: nine for reward video
 * and eight for interstitial. Names come partly from AdNetwork.getName() and partly from
 * AdConstants strings. Each call builds a new ArrayList, so a caller may sort or edit its copy
 * without changing what the next call returns.
 */
package com.up.ads.debug;

import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.constant.AdConstants;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The networks this SDK has adapters for, per format: the rows of the debug screen.
 */
public class DebugAdUnits {
    public static ArrayList<String> getRewardVideoAdNames() {
        // Wrapping Arrays.asList in an ArrayList makes the result resizable; the fixed-size list
        // alone would throw on add or remove.
        return new ArrayList<>(Arrays.asList(
                AdNetwork.ADMOB.getName(),
                AdNetwork.ADMOB_NEW.getName(),
                AdNetwork.IRONSOURCE.getName(),
                AdNetwork.MAIO.getName(),
                AdNetwork.PLAYABLEADS_INNER.getName(),
                AdConstants.GDT,
                AdConstants.BAIDU,
                AdConstants.SIGMOB,
                AdConstants.MINTEGRAL));
    }

    public static ArrayList<String> getInterstitialAdNames() {
        return new ArrayList<>(Arrays.asList(
                AdConstants.GDT,
                AdConstants.TT,
                AdNetwork.APPLOVIN.getName(),
                AdNetwork.NEND.getName(),
                AdNetwork.IRONSOURCE.getName(),
                AdNetwork.PLAYABLEADS.getName(),
                AdConstants.MINTEGRAL,
                AdNetwork.FACEBOOK.getName()));
    }
}
