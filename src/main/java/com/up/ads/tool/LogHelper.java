package com.up.ads.tool;

import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.core.data.AdInfoRepository;

/**
 * d and i are written only when the config's debug level is above 0; w and cpLogW always.
 */
public class LogHelper {
    public static void d(String msg) {
        if (AdInfoRepository.getInstance().getDebugLevel() > 0) {
            Log.d(UPAdsSdk.TAG, msg);
        }
    }

    public static void i(String msg) {
        if (AdInfoRepository.getInstance().getDebugLevel() > 0) {
            Log.i(UPAdsSdk.TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(UPAdsSdk.TAG, msg);
    }

    // 儿童隐私(COPPA)相关的日志
    public static void cpLogW(String msg) {
        Log.w(UPAdsSdk.TAG, msg);
    }
}
