/*
 * Groups the string constants the SDK compares against or looks up. Network names are matched with
 * equals against each unit's network value by AdManager's factories. Class and field names are
 * fully qualified strings checked at run time. Resource names are resolved inside the host app's
 * package. Because every match is exact and case-sensitive, changing a value here changes which
 * config entries, SDK classes or resources are found.
 */
package com.up.ads.constant;

/**
 * Names the SDK shares: networks, the SDK classes probed by AdapterSdkInfo, resource names and
 * request parameters.
 */
public class AdConstants {
    // 渠道名
    public static final String GDT = "gdt";
    /**
     * Known only to the interstitial factory in AdManager, so a rewardvideo unit with this network
     * gets no adapter.
     */
    public static final String TT = "tt";
    public static final String MINTEGRAL = "mintegral";
    /**
     * Known only to the reward video factory, together with SIGMOB below.
     */
    public static final String BAIDU = "baidu";
    public static final String SIGMOB = "sigmob";
    public static final String ONEWAY = "oneway";
    public static final String TT_EXPRESS = "tt_express";

    /**
     * These names are kept apart from the AdNetwork enum, and AdManager's factories do not compare
     * against them.
     */
    public static final String ALT_ID_NETWORK = "alt";
    public static final String ALT_ID_INTERSTITIAL_NETWORK = "alt_interstitial";
    public static final String VARIANT_NETWORK = "variant";
    public static final String PLAIN_NAME_NETWORK = "plain";

    // SDK classes probed for availability
    public static final String ADMOB_CLASS_1 = "com.google.android.gms.ads.MobileAds";
    /**
     * Fully qualified names as Class.forName expects; a class missing at run time means the probe
     * finds no SDK for that network.
     */
    public static final String ADMOB_CLASS_2 = "com.google.android.gms.ads.AdRequest";
    public static final String ADMOB_CLASS_3 = "com.google.android.gms.ads.reward.RewardedVideoAd";
    public static final String ADMOB_CLASS_4 = "com.google.ads.mediation.admob.AdMobAdapter";
    public static final String ADMOB_NEW_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd";
    public static final String FACEBOOK_CLASS_1 = "com.facebook.ads.AudienceNetworkAds";
    public static final String FACEBOOK_CLASS_2 = "com.facebook.ads.InterstitialAd";
    public static final String FACEBOOK_CLASS_3 = "com.facebook.ads.InterstitialAdListener";
    public static final String FACEBOOK_CLASS_4 = "com.facebook.ads.Ad";
    public static final String FACEBOOK_CLASS_5 = "com.facebook.ads.AdError";
    public static final String VUNGLE_CLASS_1 = "com.vungle.warren.Vungle";
    public static final String VUNGLE_CLASS_2 = "com.vungle.warren.AdConfig";
    public static final String ADCOLONY_CLASS = "com.adcolony.sdk.AdColony";
    public static final String UNITY_CLASS = "com.unity3d.ads.UnityAds";
    public static final String APPLOVIN_CLASS = "com.applovin.sdk.AppLovinSdk";
    public static final String PLAYABLEADS_CLASS_1 = "com.sw.playablead.app.PlayableInterstitialAd";
    public static final String PLAYABLEADS_CLASS_2 = "com.sw.playablead.app.PlayableAdListener";
    public static final String PLAYABLEADS_INNER_CLASS_1 = "com.sw.playablead.app.PlayableRecommendedAd";
    public static final String PLAYABLEADS_INNER_CLASS_2 = "com.sw.playablead.app.PlayableRecommendedRewardAd";
    public static final String CHARTBOOST_CLASS = "com.chartboost.sdk.Chartboost";
    public static final String CHARTBOOST_N_CLASS = "com.chartboost.heliumsdk.HeliumSdk";
    public static final String IRONSOURCE_CLASS = "com.ironsource.mediationsdk.IronSource";
    public static final String VK_CLASS = "com.my.target.ads.InterstitialAd";
    public static final String MAIO_CLASS = "jp.maio.sdk.android.MaioAds";
    public static final String NEND_CLASS = "net.nend.android.NendAdFullBoardLoader";
    public static final String AMAZON_CLASS = "com.amazon.device.ads.AdRegistration";
    public static final String MINTEGRAL_CLASS = "com.mintegral.msdk.out.MTGRewardVideoHandler";
    public static final String ONEWAY_CLASS = "mobi.oneway.sdk.OnewaySdk";
    public static final String TT_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static final String TT_EXPRESS_CLASS = "com.bytedance.sdk.openadsdk.TTNativeExpressAd";
    public static final String GDT_CLASS = "com.qq.e.ads.rewardvideo.RewardVideoAD";
    public static final String GDT_EXTRA_CLASS = "com.qq.e.comm.managers.status.SDKStatus";
    public static final String SIGMOB_CLASS = "com.sigmob.windad.WindAds";
    public static final String BAIDU_CLASS = "com.baidu.mobads.rewardvideo.RewardVideoAd";

    // static version fields read by reflection
    public static final String VERSION_FIELD = "VERSION_NAME";
    /**
     * Classes whose static version field is read; APPLOVIN and MINTEGRAL come with their own field
     * names, paired just below each.
     */
    public static final String VUNGLE_CLASS_NAME = "com.vungle.warren.BuildConfig";
    public static final String APPLOVIN_CLASS_NAME = "com.applovin.sdk.AppLovinSdk";
    public static final String APPLOVIN_FIELD_NAME = "VERSION";
    public static final String PLAYABLEADS_CLASS_NAME = "com.sw.playablead.app.PlayableRecommendedAd";
    public static final String VK_CLASS_NAME = "com.my.target.common.MyTargetVersion";
    public static final String MINTEGRAL_CLASS_NAME = "com.mintegral.msdk.MIntegralSDK";
    public static final String MINTEGRAL_FIELD_NAME = "SDK_VERSION";
    public static final String FACEBOOK_CLASS_NAME = "com.facebook.ads.AudienceNetworkAds";

    // 资源
    public static final String LAYOUT_TYPE = "layout";
    /**
     * Type names in the form Resources.getIdentifier expects, as AdExecutor.getResourceId passes
     * them.
     */
    public static final String ID_TYPE = "id";
    /**
     * The host app must ship resources with these exact names; the lookup uses the app's own
     * package, and a missing one yields id 0.
     */
    public static final String ICON_AD_LAYOUT = "up_icon_ad_layout";
    public static final String ICON_IMAGE_ID = "up_icon_ad_image";
    public static final String ICON_BUTTON_ID = "up_icon_ad_button";
    public static final String ICON_TITLE_ID = "up_icon_ad_title";

    /**
     * Scheme prefixes, compared or prepended as exact lowercase strings.
     */
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTP_PREFIX = "http://";
    /**
     * Both prefixes take a package name appended directly; the market form opens a store app and
     * the web form opens in a browser.
     */
    public static final String MARKET_PREFIX = "market://details?id=";
    public static final String PLAY_STORE_WEB_PREFIX = "https://play.google.com/store/apps/details?id=";

    // 上报参数
    public static final String KEY_UNIT = "unit";
    /**
     * Parameter names for reported events; EventReporter encodes the keys but sends the values as
     * given.
     */
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_ADAPTER_TYPE = "adapter";
}
