// Stand-in for the Mintegral SDK (outside code, not rebuilt here): process-wide init from an app id / app key map.
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public static final String SDK_VERSION = "stub-mintegral-1.0";

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private static volatile boolean initialised;
    private volatile int privacyStatus;

    public void setUserPrivateInfoType(Context context, String key, int status) {
        privacyStatus = status;
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        if (config != null && !TextUtils.isEmpty(config.get(KEY_APP_ID))
                && !TextUtils.isEmpty(config.get(KEY_APP_KEY))) {
            initialised = true;
        }
    }

    // Stand-in only: lets the ad handlers (in other packages) check that init has run.
    public static boolean isInitialised() {
        return initialised;
    }
}
