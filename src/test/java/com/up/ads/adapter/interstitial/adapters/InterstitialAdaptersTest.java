/*
 * Checks that the interstitial units configured for the test game are loaded by AdManager at start
 * and can each be shown, reporting exactly opened then closed. It also checks that an AppLovin
 * unit with no zone tag loads and shows when loaded through AdManager. One EventRecorder is reused
 * as the listener for every adapter.
 */
package com.up.ads.adapter.interstitial.adapters;

import static org.junit.Assert.assertEquals;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.EventRecorder;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.core.manager.AdManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdaptersTest {
    private final EventRecorder recorder = new EventRecorder();
    private final List<String> events = recorder.events;

    @Test
    public void interstitialsLoadAtStartAndShowByToken() {
        TestGame.start();
        // One token per network, each the unit name AdManager registered: the network plus its id,
        // as in "nend_3172" from a slot number and "ironsource_i_1" for an ironsource interstitial
        // instance.
        for (String token : Arrays.asList("gdt_gdt-inter-pos", "tt_tt-inter-code", "applovin_applovin-zone",
                "nend_3172", "ironsource_i_1", "playableads_playable-inter-unit", "mintegral_mtg-inter-unit",
                "facebook_fb-app_fb-inter-placement")) {
            AdAdapter adapter = AdManager.getInstance().getAdapter(token);
            TestGame.runUntil(adapter::isReady);
            // Cleared after readiness, so load events from earlier steps are not compared.
            events.clear();
            adapter.setAdListener(recorder);
            adapter.show();
            TestGame.runUntil(() -> events.contains("closed"));
            // Using the token as the message names the failing network; a plain show is expected
            // to report no click or reward.
            assertEquals(token, Arrays.asList("opened", "closed"), events);
        }
    }

    @Test
    public void appLovinUnitWithoutZoneLoadsAndShows() {
        AppActivity activity = TestGame.start().get();
        // No tag is set, which is the zone-less case.
        AdInfo adInfo = new AdInfo(AdFormat.INTERSTITIAL);
        adInfo.network = "applovin";
        AdAdapter appLovin = AppLovinInterstitialAdapter.create(activity);
        appLovin.setConfig(adInfo);
        AdManager.getInstance().load(appLovin, null);
        TestGame.runUntil(appLovin::isReady);
        appLovin.setAdListener(recorder);
        appLovin.show();
        TestGame.runUntil(() -> events.contains("closed"));
        assertEquals(Arrays.asList("opened", "closed"), events);
    }
}
