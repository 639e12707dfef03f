// Stand-in for the Pangle (bytedance) SDK (outside code, not rebuilt here): creates ad loaders and reports the version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return "stub-pangle-1.0";
    }
}
