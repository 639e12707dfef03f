// Stand-in for the IronSource SDK (outside code, not rebuilt here): reports the stand-in's version.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stub-ironsource-1.0";
    }
}
