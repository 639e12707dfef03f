// Stand-in for the Chartboost Helium SDK (outside code, not rebuilt here): only reports the stand-in's version.
package com.chartboost.heliumsdk;

public class HeliumSdk {
    public static String getVersion() {
        return "stub-helium-1.0";
    }
}
