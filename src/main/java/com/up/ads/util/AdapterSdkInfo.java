/*
 * Detects which third-party ad network SDKs are on the classpath and builds a display version
 * string for each. Each isXxxInstalled check asks AdExecutor.isClassAvailable about one or more
 * class names from AdConstants, and several chain to another check so that a variant also needs
 * its base SDK's classes. isAdapterAvailable maps a network name to the matching check.
 * getSdkVersion calls isAdapterAvailable before touching any SDK type, then takes the version from
 * the SDK's own static getter or from a static field read by reflection. The result is always
 * either "ver. " plus the value or "N/A".
 */
package com.up.ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.baidu.mobad.video.XAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.qq.e.comm.managers.status.SDKStatus;
import com.unity3d.ads.UnityAds;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.constant.AdConstants;
import com.up.ads.common.helper.AdExecutor;

import java.lang.reflect.Field;

import jp.maio.sdk.android.MaioAds;

import mobi.oneway.sdk.OnewaySdk;

/**
 * Holds only static methods and no fields, so every check calls AdExecutor again rather than
 * reusing an earlier result.
 */
public class AdapterSdkInfo {
    /**
     * All four AdMob class names must resolve. Each lookup is stored before the combined test, so
     * all four run even when the first one fails.
     */
    public static boolean isAdmobInstalled() {
        boolean classAvailable1 = AdExecutor.isClassAvailable(AdConstants.ADMOB_CLASS_1);
        boolean classAvailable2 = AdExecutor.isClassAvailable(AdConstants.ADMOB_CLASS_2);
        boolean classAvailable3 = AdExecutor.isClassAvailable(AdConstants.ADMOB_CLASS_3);
        boolean classAvailable4 = AdExecutor.isClassAvailable(AdConstants.ADMOB_CLASS_4);
        if (classAvailable1 && classAvailable2 && classAvailable3 && classAvailable4) {
            return true;
        }
        return false;
    }

    /**
     * The new AdMob variant needs its extra class plus the four classic AdMob classes, so it is
     * never reported unless isAdmobInstalled is also true.
     */
    public static boolean isAdmobNewInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.ADMOB_NEW_CLASS) && isAdmobInstalled();
    }

    /**
     * All four Facebook audience classes must resolve. As with AdMob, every lookup runs before the
     * combined test.
     */
    public static boolean isFacebookAudienceInstalled() {
        boolean classAvailable1 = AdExecutor.isClassAvailable(AdConstants.FACEBOOK_CLASS_1);
        boolean classAvailable2 = AdExecutor.isClassAvailable(AdConstants.FACEBOOK_CLASS_2);
        boolean classAvailable3 = AdExecutor.isClassAvailable(AdConstants.FACEBOOK_CLASS_3);
        boolean classAvailable4 = AdExecutor.isClassAvailable(AdConstants.FACEBOOK_CLASS_4);
        if (classAvailable1 && classAvailable2 && classAvailable3 && classAvailable4) {
            return true;
        }
        return false;
    }

    /**
     * Full Facebook support needs FACEBOOK_CLASS_5 on top of the four audience classes. The
     * audience check alone can be true while this one is false.
     */
    public static boolean isFacebookInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.FACEBOOK_CLASS_5) && isFacebookAudienceInstalled();
    }

    /**
     * Vungle needs VUNGLE_CLASS_1 and the class tested by isVungleExtraInstalled. The extra check
     * can pass on its own while this one fails.
     */
    public static boolean isVungleInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.VUNGLE_CLASS_1) && isVungleExtraInstalled();
    }

    public static boolean isVungleExtraInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.VUNGLE_CLASS_2);
    }

    public static boolean isAdColonyInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.ADCOLONY_CLASS);
    }

    public static boolean isUnityInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.UNITY_CLASS);
    }

    public static boolean isApplovinInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.APPLOVIN_CLASS);
    }

    /**
     * Both PlayableAds classes are required. The && skips the second lookup when the first class
     * is missing.
     */
    public static boolean isPlayableAdsInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.PLAYABLEADS_CLASS_1) && AdExecutor.isClassAvailable(AdConstants.PLAYABLEADS_CLASS_2);
    }

    /**
     * Both inner PlayableAds classes must resolve. Both lookups run before the test.
     */
    public static boolean isPlayableAdsInnerInstalled() {
        boolean classAvailable1 = AdExecutor.isClassAvailable(AdConstants.PLAYABLEADS_INNER_CLASS_1);
        boolean classAvailable2 = AdExecutor.isClassAvailable(AdConstants.PLAYABLEADS_INNER_CLASS_2);
        if (classAvailable1 && classAvailable2) {
            return true;
        }
        return false;
    }

    public static boolean isChartboostInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.CHARTBOOST_CLASS);
    }

    public static boolean isChartboostNInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.CHARTBOOST_N_CLASS);
    }

    public static boolean isIronSourceInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.IRONSOURCE_CLASS);
    }

    public static boolean isVkInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.VK_CLASS);
    }

    public static boolean isMaioInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.MAIO_CLASS);
    }

    public static boolean isNendInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.NEND_CLASS);
    }

    public static boolean isAmazonInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.AMAZON_CLASS);
    }

    public static boolean isMintegralInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.MINTEGRAL_CLASS);
    }

    public static boolean isOnewayInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.ONEWAY_CLASS);
    }

    public static boolean isTtInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.TT_CLASS);
    }

    public static boolean isTtExpressInstalled() {
        // Also requires the TT class, so TT_EXPRESS is never available without TT.
        return AdExecutor.isClassAvailable(AdConstants.TT_EXPRESS_CLASS) && isTtInstalled();
    }

    public static boolean isGdtExtraInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.GDT_EXTRA_CLASS);
    }

    /**
     * GDT needs GDT_CLASS and the class tested by isGdtExtraInstalled, mirroring the TT and
     * TT_EXPRESS pairing above.
     */
    public static boolean isGdtInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.GDT_CLASS) && isGdtExtraInstalled();
    }

    public static boolean isSigmobInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.SIGMOB_CLASS);
    }

    public static boolean isBaiduInstalled() {
        return AdExecutor.isClassAvailable(AdConstants.BAIDU_CLASS);
    }

    // True when the named network is known and its SDK classes are on the classpath.
    public static boolean isAdapterAvailable(String type) {
        // Names come from AdNetwork.getName() for the earlier networks and from AdConstants
        // strings for the later ones. INNER is accepted with no class check at all. The _R names
        // reuse the base checks: ADMOB_R uses isAdmobInstalled, FACEBOOK_R uses
        // isFacebookInstalled and IRONSOURCE_R uses isIronSourceInstalled. An unrecognised name
        // yields false, and a null type throws NullPointerException from type.equals.
        if ((type.equals(AdNetwork.ADMOB.getName()) && isAdmobInstalled()) ||
                (type.equals(AdNetwork.ADMOB_NEW.getName()) && isAdmobNewInstalled()) ||
                (type.equals(AdNetwork.ADCOLONY.getName()) && isAdColonyInstalled()) ||
                (type.equals(AdNetwork.VUNGLE.getName()) && isVungleInstalled()) ||
                (type.equals(AdNetwork.UNITY.getName()) && isUnityInstalled()) ||
                (type.equals(AdNetwork.APPLOVIN.getName()) && isApplovinInstalled()) ||
                ((type.equals(AdNetwork.CHARTBOOST.getName()) && isChartboostInstalled()) ||
                        (type.equals(AdNetwork.CHARTBOOST_N.getName()) && isChartboostNInstalled())) ||
                (type.equals(AdNetwork.PLAYABLEADS.getName()) && isPlayableAdsInstalled()) ||
                (type.equals(AdNetwork.FACEBOOK.getName()) && isFacebookInstalled()) ||
                (type.equals(AdNetwork.IRONSOURCE.getName()) && isIronSourceInstalled()) ||
                (type.equals(AdNetwork.VK.getName()) && isVkInstalled()) ||
                (type.equals(AdNetwork.PLAYABLEADS_INNER.getName()) && isPlayableAdsInnerInstalled()) ||
                (type.equals(AdNetwork.MAIO.getName()) && isMaioInstalled()) ||
                (type.equals(AdNetwork.NEND.getName()) && isNendInstalled()) ||
                type.equals(AdNetwork.INNER.getName()) ||
                (type.equals(AdNetwork.ADMOB_R.getName()) && isAdmobInstalled()) ||
                (type.equals(AdNetwork.FACEBOOK_R.getName()) && isFacebookInstalled()) ||
                (type.equals(AdNetwork.IRONSOURCE_R.getName()) && isIronSourceInstalled()) ||
                (type.equals(AdNetwork.AMAZON.getName()) && isAmazonInstalled()) ||
                (type.equals(AdConstants.MINTEGRAL) && isMintegralInstalled()) ||
                (type.equals(AdConstants.ONEWAY) && isOnewayInstalled()) ||
                (type.equals(AdConstants.TT) && isTtInstalled()) ||
                (type.equals(AdConstants.TT_EXPRESS) && isTtExpressInstalled()) ||
                (type.equals(AdConstants.GDT) && isGdtInstalled()) ||
                (type.equals(AdConstants.SIGMOB) && isSigmobInstalled()) ||
                (type.equals(AdConstants.BAIDU) && isBaiduInstalled())) {
            return true;
        }
        return false;
    }

    /**
     * Returns "N/A" when the name fails isAdapterAvailable, and otherwise "ver. " followed by
     * whatever version was found. The context argument is used only by the Baidu branch.
     */
    public static String getSdkVersion(Context context, String name) {
        String version = "";
        // This gate comes first so that no SDK type such as MobileAds is resolved unless its
        // classes were found. Without it, calling into an absent SDK would fail at class
        // resolution.
        if (isAdapterAvailable(name)) {
            try {
                // The ifs are not linked with else, so every name is tested against every branch.
                // The last branch that matches is the one that sets version.
                if (name.equals(AdNetwork.ADMOB.getName()) || name.equals(AdNetwork.ADMOB_NEW.getName()) || name.equals(AdNetwork.ADMOB_R.getName())) {
                    version = MobileAds.getVersionString();
                }
                if (name.equals(AdNetwork.ADCOLONY.getName())) {
                    version = AdColony.getSDKVersion();
                }
                if (name.equals(AdNetwork.UNITY.getName())) {
                    version = UnityAds.getVersion();
                }
                if (name.equals(AdNetwork.VUNGLE.getName())) {
                    version = getStaticFieldValue(AdConstants.VUNGLE_CLASS_NAME, AdConstants.VERSION_FIELD);
                }
                if (name.equals(AdNetwork.APPLOVIN.getName())) {
                    version = getStaticFieldValue(AdConstants.APPLOVIN_CLASS_NAME, AdConstants.APPLOVIN_FIELD_NAME);
                }
                if (name.equals(AdNetwork.CHARTBOOST.getName())) {
                    version = Chartboost.getSDKVersion();
                }
                if (name.equals(AdNetwork.CHARTBOOST_N.getName())) {
                    version = HeliumSdk.getVersion();
                }
                if (name.equals(AdNetwork.PLAYABLEADS.getName())) {
                    version = getStaticFieldValue(AdConstants.PLAYABLEADS_CLASS_NAME, AdConstants.VERSION_FIELD);
                }
                // Both Facebook names go to the else branch. Every other name runs through the
                // checks inside this block.
                if (!name.equals(AdNetwork.FACEBOOK.getName()) && !name.equals(AdNetwork.FACEBOOK_R.getName())) {
                    if (name.equals(AdNetwork.IRONSOURCE.getName()) || name.equals(AdNetwork.IRONSOURCE_R.getName())) {
                        version = IronSourceUtils.getSDKVersion();
                    }
                    if (name.equals(AdNetwork.VK.getName())) {
                        version = getStaticFieldValue(AdConstants.VK_CLASS_NAME, "e");
                    }
                    if (name.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                        version = getStaticFieldValue(AdConstants.PLAYABLEADS_CLASS_NAME, AdConstants.VERSION_FIELD);
                    }
                    if (name.equals(AdNetwork.MAIO.getName())) {
                        version = MaioAds.getSdkVersion();
                    }
                    if (name.equals(AdNetwork.NEND.getName())) {
                        // Nend and Sigmob set an empty version, which the emptiness test below
                        // turns into "N/A".
                        version = "";
                    }
                    if (name.equals(AdNetwork.INNER.getName())) {
                        // INNER has no SDK to query, so its version is a fixed string here.
                        version = "3008.3";
                    }
                    if (name.equals(AdNetwork.APPLOVIN.getName())) {
                        version = getStaticFieldValue(AdConstants.APPLOVIN_CLASS_NAME, AdConstants.APPLOVIN_FIELD_NAME);
                    }
                    if (name.equals(AdNetwork.AMAZON.getName())) {
                        version = AdRegistration.getVersion();
                    }
                    if (name.equals(AdConstants.MINTEGRAL)) {
                        version = getStaticFieldValue(AdConstants.MINTEGRAL_CLASS_NAME, AdConstants.MINTEGRAL_FIELD_NAME);
                    }
                    if (name.equals(AdConstants.ONEWAY)) {
                        version = OnewaySdk.getVersion();
                    }
                    if (name.equals(AdConstants.GDT)) {
                        version = SDKStatus.getSDKVersion();
                    }
                    if (name.equals(AdConstants.TT)) {
                            // TT and TT_EXPRESS report the same manager's version.
                            version = TTAdSdk.getAdManager().getSDKVersion();
                    }
                    if (name.equals(AdConstants.TT_EXPRESS)) {
                            version = TTAdSdk.getAdManager().getSDKVersion();
                    }
                    if (name.equals(AdConstants.SIGMOB)) {
                        version = "";
                    }
                    if (name.equals(AdConstants.BAIDU)) {
                        // This is the only branch that passes the context on.
                        version = XAdManager.getInstance(context).getVersion();
                    }
                } else {
                    // The version is read from the Facebook class's static field and then tagged
                    // by whether the bidding class is present. For example, a field value of 6.2
                    // with FBAdBidRequest found becomes "6.2-bid", which ends as "ver. 6.2-bid".
                    version = getStaticFieldValue(AdConstants.FACEBOOK_CLASS_NAME, AdConstants.VERSION_FIELD);
                    if (AdExecutor.isClassAvailable("com.facebook.bidding.FBAdBidRequest")) {
                        version = version + "-bid";
                    } else {
                        version = version + "-nobid";
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable covers Errors such as NoClassDefFoundError as well as
                // exceptions thrown by the SDK calls. Any such failure leaves an empty version,
                // which then becomes "N/A".
                version = "";
            }
            // TextUtils.isEmpty treats null as empty, so a getter that returns null also gives
            // "N/A". A value of 1.2 becomes "ver. 1.2".
            if (TextUtils.isEmpty(version)) {
                version = "N/A";
            } else {
                version = "ver. " + version;
            }
        } else {
            version = "N/A";
        }
        return version;
    }

    // Reads a static field by reflection; returns "" on any failure.
    private static String getStaticFieldValue(String className, String fieldName) {
        // The empty default survives only when a step fails.
        String value = "";
        try {
            // Class.forName also runs the class's static initializer if it has not run yet.
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            // Allows private fields to be read.
            field.setAccessible(true);
            // For a static field, the argument passed to get is ignored. A null field value makes
            // toString throw, and the catch then returns the empty default.
            value = field.get(clazz).toString();
        } catch (Throwable e) {
        }
        return value;
    }
}
