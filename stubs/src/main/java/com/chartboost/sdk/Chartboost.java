// Stand-in for the Chartboost SDK (outside code, not rebuilt here): only reports the stand-in's version.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "stub-chartboost-1.0";
    }
}
