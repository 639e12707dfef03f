// Stand-in for the AppLovin SDK (outside code, not rebuilt here): a loaded ad; the zone id is null for ads loaded by size.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
