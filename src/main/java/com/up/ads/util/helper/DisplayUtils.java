package com.up.ads.util.helper;

import android.content.Context;

public class DisplayUtils {
    /**
     * The screen width in pixels, as text.
     */
    public static String getScreenWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The screen height in pixels, as text.
     */
    public static String getScreenHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }
}
