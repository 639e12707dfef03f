/*
 * Holds the configuration of one ad unit as public fields that adapters read directly. getUnitName
 * builds a key string from adFormat and network, appending whichever identifier field that network
 * uses for that format. equals compares two AdInfo objects by that key alone, so records with the
 * same format, network and identifier are equal whatever their other fields hold. toString returns
 * displayName.
 */
package com.up.ads.adapter.info;

import android.text.TextUtils;

import com.up.ads.constant.AdConstants;

public class AdInfo {

    public String appKey;
    public String appId;
    public String tag;

    public String instanceId;

    public String placementId;

    public String pkg;

    public String playableId;

    public String ownerId;
    public String slotId;

    public String chartId;

    public String sourceKey;

    public String suffix;

    public int slotNumber;

    public String variant;

    public String title;

    public String region;

    public String label;

    public int sortIndex;

    public int priority;

    /**
     * weight starts at 1, while the other numeric fields start at 0 until assigned.
     */
    public int weight = 1;

    public String altId;

    // 广告类型
    public AdFormat adFormat;

    public boolean enabled;

    public long loadTimestamp;

    public long expireTime;

    // 广告最终的名字
    public String displayName;

    // 广告的渠道
    public String network;

    public String adSource;

    public String subId;
    public String subType;
    public String extra;

    public String nameSuffix;

    public String bidToken;

    public String cpApId;

    public boolean biddingEnabled;

    public String auctionParam;

    public String rewardId;

    // 展示时的广告位
    public String placement;

    /**
     * Only adFormat is set here. network must be assigned before getUnitName is called for
     * INTERSTITIAL or REWARDVIDEO, because those branches call network.equals.
     */
    public AdInfo(AdFormat adFormat) {
        this.adFormat = adFormat;
    }


    /**
     * 获取广告唯一标识
     */
    public String getUnitName() {

        String unitname;
        // Banner and rectangle units key on the network alone, so all such units of one network
        // share one key.
        if (adFormat == AdFormat.BANNER || adFormat == AdFormat.RECTANGLE) {
            unitname = network;

        } else if (adFormat == AdFormat.INTERSTITIAL) {
            // Each interstitial group appends its own identifier field. For example, a unit whose
            // network equals ADMOB's name and whose placementId is "p1" gets that name plus "_p1".
            if (network.equals(AdNetwork.ADMOB.getName())
                    || network.equals(AdNetwork.FACEBOOK.getName())
                    || network.equals(AdNetwork.INNER.getName())
                    || network.equals(AdNetwork.VK.getName())) {
                unitname = network + "_" + placementId;

            } else if (network.equals(AdNetwork.UNITY.getName()) ||
                    network.equals(AdNetwork.VUNGLE.getName())) {
                unitname = network + "_" + instanceId;

            } else if (network.equals(AdNetwork.AMAZON.getName())) {
                unitname = network;

            } else if (network.equals(AdNetwork.CHARTBOOST.getName()) || network.equals(AdNetwork.CHARTBOOST_N.getName())) {
                unitname = network + "_" + chartId;

            } else if (network.equals(AdNetwork.MAIO.getName()) || network.equals(AdNetwork.APPLOVIN.getName()) || network.equals(AdNetwork.ADCOLONY.getName())) {
                unitname = network + "_" + tag;

            } else if (network.equals(AdNetwork.NEND.getName())) {
                // slotNumber is an int, so an unassigned slot yields a key ending in "_0".
                unitname = network + "_" + slotNumber;

            } else if (network.equals(AdNetwork.PLAYABLEADS.getName())
                    || network.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                unitname = network + "_" + playableId;

            } else if (network.equals(AdNetwork.ADMOB_R.getName())) {
                // This is a fixed string that ignores every id field, so all such interstitial
                // units share one key.
                unitname = "admob_reward_video";

            } else if (network.equals(AdNetwork.FACEBOOK_R.getName())) {
                unitname = "facebook_rd_" + placementId;
            } else if (network.equals(AdNetwork.IRONSOURCE.getName())) {
                // A null or empty instanceId is replaced with "0" and written back to the field,
                // so this getter changes the object. An unset id gives the IRONSOURCE name plus
                // "_i_0".
                if (TextUtils.isEmpty(instanceId)) {
                    instanceId = "0";
                }
                unitname = AdNetwork.IRONSOURCE.getName() + "_i_" + instanceId;
            } else if (network.equals(AdNetwork.IRONSOURCE_R.getName())) {
                if (TextUtils.isEmpty(instanceId)) {
                    instanceId = "0";
                }
                // The prefix here comes from IRONSOURCE, not IRONSOURCE_R. The two keys differ
                // only by the "_i_" and "_r_" infixes.
                unitname = AdNetwork.IRONSOURCE.getName() + "_r_" + instanceId;
            } else if (network.equals(AdConstants.MINTEGRAL)) {
                unitname = network + "_" + subId;
            } else if (network.equals(AdConstants.ALT_ID_NETWORK) || network.equals(AdConstants.ALT_ID_INTERSTITIAL_NETWORK)) {
                unitname = network + "_" + altId;
            } else if (network.equals(AdConstants.GDT) || network.equals(AdConstants.TT)) {
                unitname = network + "_" + instanceId;
            } else if (network.equals(AdConstants.VARIANT_NETWORK)) {
                unitname = network + "_" + variant;
            } else {
                // An interstitial network not matched above falls back to the bare network string.
                unitname = network;
            }

        } else if (adFormat == AdFormat.REWARDVIDEO) {
            // Several networks key differently for reward video than for interstitial. PLAYABLEADS
            // uses the bare network here but appends playableId for interstitials, and ADMOB and
            // FACEBOOK get reward-specific keys.
            if (network.equals(AdNetwork.PLAYABLEADS.getName())
                    || network.equals(AdNetwork.PLAYABLEADS_INNER.getName())) {
                unitname = network;

            } else if (network.equals(AdNetwork.CHARTBOOST.getName()) || network.equals(AdNetwork.CHARTBOOST_N.getName())) {
                unitname = network + "_" + chartId;

            } else if (network.equals(AdNetwork.VUNGLE.getName()) || network.equals(AdNetwork.UNITY.getName())) {
                unitname = network + "_" + instanceId;

            } else if (network.equals(AdNetwork.IRONSOURCE.getName())) {
                // As in the interstitial branch, an empty instanceId is stored back as "0". Here,
                // however, the prefix is network itself followed by "_r_".
                if (TextUtils.isEmpty(instanceId)) {
                    instanceId = "0";
                }
                unitname = network + "_r_" + instanceId;
            } else if (network.equals(AdNetwork.VK.getName())) {
                unitname = network + "_" + placementId;

            } else if (network.equals(AdNetwork.NEND.getName())) {
                unitname = network + "_" + slotNumber;

            } else if (network.equals(AdNetwork.MAIO.getName()) || network.equals(AdNetwork.APPLOVIN.getName()) || network.equals(AdNetwork.ADCOLONY.getName())) {
                unitname = network + "_" + tag;

            } else if (network.equals(AdNetwork.ADMOB.getName())) {
                unitname = "admob_reward_video";
            } else if (network.equals(AdNetwork.ADMOB_NEW.getName())) {
                unitname = "admob_new_" + subId;
            } else if (network.equals(AdNetwork.FACEBOOK.getName())) {
                unitname = "facebook_rd_" + placementId;
            } else if (network.equals(AdConstants.MINTEGRAL)) {
                unitname = network + "_" + subId;
            } else if (network.equals(AdConstants.PLAIN_NAME_NETWORK)) {
                unitname = network;
            } else if (network.equals(AdConstants.ALT_ID_NETWORK)) {
                unitname = network + "_" + altId;
            } else if (network.equals(AdConstants.GDT) || network.equals(AdConstants.TT)) {
                unitname = network + "_" + instanceId;
            } else if (network.equals(AdConstants.VARIANT_NETWORK)) {
                unitname = network + "_" + variant;
            } else {
                unitname = network;
            }

        } else {
            // Any format other than banner, rectangle, interstitial or reward video keys on
            // network alone.
            unitname = network;
        }

        return unitname;
    }

    @Override
    public String toString() {
        // Returns null when displayName has not been assigned.
        return displayName;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) object;
            // Both keys are recomputed on every call, which may set instanceId to "0" on either
            // object as a side effect.
            return getUnitName().equals(adInfo.getUnitName());
        }
        return false;
    }
}
