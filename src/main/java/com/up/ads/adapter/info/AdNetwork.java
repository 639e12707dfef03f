package com.up.ads.adapter.info;

/**
 * Networks known by name; getName is the name the config file and the unit names use.
 */
public enum AdNetwork {
    ADMOB("admob"),
    ADMOB_NEW("admob_new"),
    ADMOB_R("admob_r"),
    ADCOLONY("adcolony"),
    VUNGLE("vungle"),
    UNITY("unity"),
    APPLOVIN("applovin"),
    CHARTBOOST("chartboost"),
    CHARTBOOST_N("chartboost_n"),
    PLAYABLEADS("playableads"),
    PLAYABLEADS_INNER("playableads_inner"),
    FACEBOOK("facebook"),
    FACEBOOK_R("facebook_r"),
    IRONSOURCE("ironsource"),
    IRONSOURCE_R("ironsource_r"),
    VK("vk"),
    MAIO("maio"),
    NEND("nend"),
    INNER("inner"),
    AMAZON("amazon");

    private final String name;

    AdNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
