// Stand-in for the playable ads SDK (outside code, not rebuilt here): process-wide init and factory for rewarded ads.
package com.sw.playablead.app;

import android.content.Context;
import android.text.TextUtils;

public class PlayableRecommendedAd {
    public static final String VERSION_NAME = "stub-playable-1.0";

    private static volatile boolean initialised;

    public static void init(Context context, String appKey, boolean foreign) {
        if (!TextUtils.isEmpty(appKey)) {
            initialised = true;
        }
    }

    public static PlayableRecommendedRewardAd newRdAd() {
        return new PlayableRecommendedRewardAd();
    }

    static boolean isInitialised() {
        return initialised;
    }
}
