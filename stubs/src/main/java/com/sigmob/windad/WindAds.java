// Stand-in for the Sigmob SDK (outside code, not rebuilt here): single SDK object; starting it with an app id and key sets the process-wide isInited flag.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    public static volatile boolean isInited;

    private static final WindAds SHARED = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        if (options != null && !TextUtils.isEmpty(options.getAppId()) && !TextUtils.isEmpty(options.getAppKey())) {
            isInited = true;
        }
    }
}
