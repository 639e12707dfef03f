// Stand-in for the AppLovin SDK (outside code, not rebuilt here): ad size requested from the ad service.
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
