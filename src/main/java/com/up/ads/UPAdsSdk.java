package com.up.ads;

import android.app.Activity;
import android.content.Context;

import com.up.ads.core.config.AdConfig;
import com.up.ads.util.DeviceUtils;

import java.util.Date;

/**
 * Entry point of the SDK: init keeps the contexts and starts loading the config.
 */
public class UPAdsSdk {
    public static final String TAG = "UPAdsSdk";

    /**
     * Set from the config's ipForeign.
     */
    public static boolean sIsIpForeign = false;

    private static Context sContext;
    private static Activity sActivity;
    private static Date sBirthday;

    public static void init(Activity activity) {
        sContext = activity.getApplicationContext();
        sActivity = activity;
        AdConfig.getInstance().load(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setBirthday(Date birthday) {
        sBirthday = birthday;
    }

    /**
     * Whole years since the birthday; 0 when none is set.
     */
    public static int getAge() {
        return DeviceUtils.getAgeInMonths(sBirthday) / 12;
    }

    public static boolean isChild() {
        return sBirthday != null && getAge() < 13;
    }
}
