// Stand-in for the AppLovin SDK (outside code, not rebuilt here): stores the privacy flags process-wide.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static volatile boolean ageRestrictedUser;
    private static volatile boolean hasUserConsent;

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        ageRestrictedUser = isAgeRestrictedUser;
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
