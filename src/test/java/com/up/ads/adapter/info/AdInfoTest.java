/*
 * Pins down how AdInfo.getUnitName builds a unit's name from its network and format, and that
 * equals compares units by that name. The unit helper builds each unit with only format and
 * network set, and the tests then fill in the one id field each network uses.
 */
package com.up.ads.adapter.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void unitNamesUseEachNetworksIdField() {
        // Each network takes its suffix from a different field: facebook from placementId,
        // applovin from tag, nend from slotNumber (an int, so 7 gives "nend_7"), mintegral from
        // subId and tt from instanceId. A network with no id field set, like amazon, gets the bare
        // network name.
        AdInfo facebook = unit(AdFormat.INTERSTITIAL, "facebook");
        facebook.placementId = "p1";
        AdInfo appLovin = unit(AdFormat.INTERSTITIAL, "applovin");
        appLovin.tag = "zone";
        AdInfo nend = unit(AdFormat.INTERSTITIAL, "nend");
        nend.slotNumber = 7;
        AdInfo mintegral = unit(AdFormat.INTERSTITIAL, "mintegral");
        mintegral.subId = "u1";
        AdInfo tt = unit(AdFormat.INTERSTITIAL, "tt");
        tt.instanceId = "c1";
        assertEquals("facebook_p1", facebook.getUnitName());
        assertEquals("applovin_zone", appLovin.getUnitName());
        assertEquals("nend_7", nend.getUnitName());
        assertEquals("mintegral_u1", mintegral.getUnitName());
        assertEquals("tt_c1", tt.getUnitName());
        assertEquals("amazon", unit(AdFormat.INTERSTITIAL, "amazon").getUnitName());

        AdInfo playable = unit(AdFormat.REWARDVIDEO, "playableads_inner");
        // playableId is set only to show that it is not part of the reward name.
        playable.playableId = "ignored";
        AdInfo admobNew = unit(AdFormat.REWARDVIDEO, "admob_new");
        admobNew.subId = "s1";
        // The same facebook placement gets an extra "_rd" part in reward format, which keeps it
        // apart from the interstitial "facebook_p1".
        AdInfo facebookReward = unit(AdFormat.REWARDVIDEO, "facebook");
        facebookReward.placementId = "p1";
        assertEquals("playableads_inner", playable.getUnitName());
        assertEquals("admob_new_s1", admobNew.getUnitName());
        assertEquals("facebook_rd_p1", facebookReward.getUnitName());
        assertEquals("baidu", unit(AdFormat.REWARDVIDEO, "baidu").getUnitName());
        assertEquals("gdt", unit(AdFormat.BANNER, "gdt").getUnitName());
    }

    @Test
    public void ironSourceNamesTellInterstitialFromReward() {
        AdInfo interstitial = unit(AdFormat.INTERSTITIAL, "ironsource");
        // An interstitial ironsource unit with no instanceId is named with "_i_" and instance "0",
        // and afterwards instanceId itself reads "0".
        assertEquals("ironsource_i_0", interstitial.getUnitName());
        assertEquals("0", interstitial.instanceId);
        AdInfo rewardInterstitial = unit(AdFormat.INTERSTITIAL, "ironsource_r");
        rewardInterstitial.instanceId = "5";
        AdInfo reward = unit(AdFormat.REWARDVIDEO, "ironsource");
        reward.instanceId = "5";
        assertEquals("ironsource_r_5", rewardInterstitial.getUnitName());
        // Equality follows the name, not the format: an interstitial "ironsource_r" unit and a
        // reward "ironsource" unit with instance 5 are the same unit.
        assertEquals(rewardInterstitial, reward);
        assertNotEquals(interstitial, reward);
    }

    @Test
    public void unitsAreEqualWhenTheirNamesAre() {
        AdInfo first = unit(AdFormat.REWARDVIDEO, "admob");
        first.subId = "a";
        AdInfo second = unit(AdFormat.REWARDVIDEO, "admob");
        second.subId = "b";
        AdInfo other = unit(AdFormat.REWARDVIDEO, "admob_new");
        other.subId = "a";
        // Two reward admob units that differ only in subId still compare equal, so that field is
        // not in their name; admob_new with the same subId has a different name.
        assertEquals(first, second);
        assertNotEquals(first, other);
        // Comparing with a String is false, whatever text the String holds.
        assertFalse(first.equals("admob_reward_video"));
    }

    private static AdInfo unit(AdFormat format, String network) {
        // Only format and network are set; every other field keeps its default.
        AdInfo adInfo = new AdInfo(format);
        adInfo.network = network;
        return adInfo;
    }
}
