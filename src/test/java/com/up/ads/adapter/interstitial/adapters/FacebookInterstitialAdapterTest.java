/*
 * Robolectric tests of the Facebook interstitial adapter's bidding paths and its child
 * restriction. newAdapter builds a standalone adapter outside AdManager, with bidding on and a raw
 * auction parameter. The tests drive its load through header bidding, through the SDK's own
 * auction on a local TestServer, and through a plain load when that auction cannot be reached.
 * They also check that a restricted child blocks both new and already loaded adapters.
 */
package com.up.ads.adapter.interstitial.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.EventRecorder;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.manager.AdManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.cocos2dx.cpp.TestServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookInterstitialAdapterTest {
    private final EventRecorder recorder = new EventRecorder();
    /**
     * The same list object as recorder.events, so clearing one clears the other.
     */
    private final List<String> events = recorder.events;
    private AppActivity activity;

    @Before
    public void startGame() {
        activity = TestGame.start().get();
    }

    @Test
    public void headerBidWaitsForTheAuctionResult() {
        // With header bidding on, load reports a bid instead of loading.
        AdConfig.getInstance().headerBiddingEnabled = true;
        AdAdapter loser = newAdapter("fb-app_lost-placement");
        loser.load(recorder);
        TestGame.runUntil(() -> !events.isEmpty());
        // Exactly one event: the bid, keyed by "facebook_" plus the placement id, with its price
        // as JSON.
        assertEquals(Collections.singletonList("bid facebook_fb-app_lost-placement {\"price\":\"1.5\",\"currency\":\"USD\"}"), events);
        loser.onBiddingResult(false);
        // After a lost bid, 300 ms of running must not make the unit ready: a loss means no load.
        TestGame.run(300);
        assertFalse(loser.isReady());

        // the manager answers a bid of its own unit: it wins
        AdAdapter managed = AdManager.getInstance().getAdapter("facebook_fb-app_fb-inter-placement");
        TestGame.runUntil(managed::isReady);
        // Destroying the unit and then loading it through AdManager with a null callback must make
        // it ready again, so destroy does not end the adapter for good.
        managed.destroy();
        AdManager.getInstance().load(managed, null);
        TestGame.runUntil(managed::isReady);
    }

    @Test
    public void ownAuctionDecidesWhetherTheBidLoads() throws Exception {
        try (TestServer server = new TestServer()) {
            AdConfig.getInstance().auctionUrl = server.url("/auction");
            server.answer("win");
            AdAdapter winner = newAdapter("fb-app_won-placement");
            winner.load(recorder);
            // There is no onBiddingResult call here: a "win" answer alone lets the load go ahead.
            TestGame.runUntil(winner::isReady);
            // auctionParam "floor=1 2" arrives form-encoded, with '=' as %3D and the space as '+',
            // after type "f".
            assertEquals(Collections.singletonList("POST /auction?type=f&param=floor%3D1+2"), server.requests);
            // The POST body is JSON naming the unit under "unit", with 1.5 under "fi".
            assertEquals("{\"d\":[{\"unit\":\"facebook_fb-app_won-placement\",\"fi\":1.5}]}", server.bodies.get(0));
            // The winning unit reports only "loaded", with no bid event.
            assertEquals(Collections.singletonList("loaded facebook_fb-app_won-placement"), events);
            events.clear();

            server.answer("lose");
            AdAdapter loser = newAdapter("fb-app_lost-placement");
            loser.load(recorder);
            // Waits for the second request and then 300 ms more: a "lose" answer leaves the unit
            // not ready and reports nothing, not even a failure.
            TestGame.runUntil(() -> server.requests.size() == 2);
            TestGame.run(300);
            assertFalse(loser.isReady());
            assertTrue(events.isEmpty());
        }
        // auction unreachable: a plain load
        AdAdapter plain = newAdapter("fb-app_plain-placement");
        plain.load(recorder);
        // auctionUrl still points at the closed server; the failed auction call falls back to
        // loading.
        TestGame.runUntil(plain::isReady);
        assertEquals(Collections.singletonList("loaded facebook_fb-app_plain-placement"), events);

        // a placement id without an underscore is its own platform id
        events.clear();
        AdAdapter whole = newAdapter("fbplacement");
        whole.load(recorder);
        TestGame.runUntil(whole::isReady);
        assertEquals(Collections.singletonList("loaded facebook_fbplacement"), events);
    }

    @Test
    public void restrictedChildGetsNoFacebookAds() {
        AdAdapter loaded = newAdapter("fb-app_child-placement");
        // A null callback is allowed; readiness is polled instead.
        loaded.load(null);
        TestGame.runUntil(loaded::isReady);
        AdConfig.getInstance().childRestricted = true;
        // 5L keeps the product in long: 5*365*24*3600*1000 is 157,680,000,000 ms, about five
        // years, far beyond int's 2,147,483,647.
        UPAdsSdk.setBirthday(new Date(System.currentTimeMillis() - 5L * 365 * 24 * 3600 * 1000));
        try {
            // With the restriction on, create returns no adapter at all, and an already loaded one
            // stops reporting ready.
            assertNull(FacebookInterstitialAdapter.create(activity));
            assertFalse(loaded.isReady());
            AdConfig.getInstance().childRestricted = false;
            // Turning the flag off restores readiness without another load, so isReady checks the
            // restriction on each call.
            assertTrue(loaded.isReady());
        } finally {
            // Done in finally, so a failed assertion still resets the birthday.
            UPAdsSdk.setBirthday(null);
        }
    }

    private AdAdapter newAdapter(String placementId) {
        AdInfo adInfo = new AdInfo(AdFormat.INTERSTITIAL);
        adInfo.network = "facebook";
        adInfo.placementId = placementId;
        adInfo.biddingEnabled = true;
        // Contains '=' and a space, so the encoded form in the auction URL can be checked.
        adInfo.auctionParam = "floor=1 2";
        AdAdapter adapter = FacebookInterstitialAdapter.create(activity);
        adapter.setConfig(adInfo);
        return adapter;
    }
}
