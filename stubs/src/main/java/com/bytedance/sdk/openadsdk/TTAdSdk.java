// Stand-in for the Pangle (bytedance) SDK (outside code, not rebuilt here): process-wide init flag and ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initialised;

    public static void init(Context context, TTAdConfig config) {
        if (config != null && !TextUtils.isEmpty(config.getAppId())) {
            initialised = true;
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isInitialised() {
        return initialised;
    }
}
