// Stand-in for the AppLovin SDK (outside code, not rebuilt here): default SDK settings, holds nothing.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
