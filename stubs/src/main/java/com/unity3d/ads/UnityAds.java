// Stand-in for the Unity Ads SDK (outside code, not rebuilt here): only reports the stand-in's version.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "stub-unity-1.0";
    }
}
