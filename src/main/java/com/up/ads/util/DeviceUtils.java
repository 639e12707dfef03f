package com.up.ads.util;

import android.os.Looper;

import com.up.ads.UPAdsSdk;

import java.util.Calendar;
import java.util.Date;

public class DeviceUtils {
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static int dipToPx(long dipUnit) {
        // Needs the SDK context. 10 dp at density 2.75 gives 27.5, rounded to 28.
        return Math.round(dipUnit * UPAdsSdk.getContext().getResources().getDisplayMetrics().density);
    }

    // Whole months between the given date and now; 0 for null.
    public static int getAgeInMonths(Date date) {
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            // MONTH is zero-based. Days are ignored, so March 2020 to
            // January 2021 counts as 10.
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH) + 1;
            cal.setTime(date);
            int birthYear = cal.get(Calendar.YEAR);
            int birthMonth = cal.get(Calendar.MONTH) + 1;
            return ((yearNow - birthYear) * 12) + (monthNow - birthMonth);
        }
        return 0;
    }
}
