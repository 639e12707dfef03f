// Stand-in for the Sigmob SDK (outside code, not rebuilt here): the app id and key the SDK starts with.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    String getAppId() {
        return appId;
    }

    String getAppKey() {
        return appKey;
    }
}
