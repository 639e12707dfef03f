// Stand-in for the AppLovin SDK (outside code, not rebuilt here): one in-memory SDK instance per sdk key, never null.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    public static final String VERSION = "stub-applovin-1.0";

    private static final String DEFAULT_KEY = "";
    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(DEFAULT_KEY, new AppLovinSdkSettings(), context);
    }

    /**
     * Settings and context are ignored here; AppLovin applies the settings to the SDK instance.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        String key = sdkKey == null ? DEFAULT_KEY : sdkKey;
        AppLovinSdk sdk = INSTANCES.get(key);
        if (sdk == null) {
            sdk = new AppLovinSdk();
            INSTANCES.put(key, sdk);
        }
        return sdk;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
