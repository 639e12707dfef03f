// Stand-in for the AdColony SDK (outside code, not rebuilt here): only reports the stand-in's version.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "stub-adcolony-1.0";
    }
}
