// Stand-in for the Facebook Audience Network SDK (outside code, not rebuilt here): process-wide init flag.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static final String VERSION_NAME = "stub-facebook-1.0";

    private static volatile boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
