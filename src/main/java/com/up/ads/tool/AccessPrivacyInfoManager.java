/*
 * Stores and reads one boolean, whether the privacy info was accepted, under a fixed key in a
 * private preferences file. Both public methods go through getPreferences, so they read and write
 * the same file.
 */
package com.up.ads.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user accepted the privacy info, kept in the SDK's SharedPreferences.
 */
public class AccessPrivacyInfoManager {
    private static final String PREFS_NAME = "upads_privacy";
    private static final String KEY_ACCEPTED = "privacy_accepted";

    public static boolean isPrivacyInfoAccepted(Context context) {
        // Returns false until setPrivacyInfoAccepted has stored a value.
        return getPreferences(context).getBoolean(KEY_ACCEPTED, false);
    }

    public static void setPrivacyInfoAccepted(Context context, boolean accepted) {
        // apply() updates the in-memory value at once, so a read right after sees it, while the
        // disk write happens in the background.
        getPreferences(context).edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
