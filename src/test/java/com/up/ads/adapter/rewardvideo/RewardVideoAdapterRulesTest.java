/*
 * Robolectric tests of per-network rules in reward video adapters; each test starts the test game
 * and takes a unit from AdManager or builds one. They cover when admob_new reports a click and
 * sends its click event, gdt's readiness just before expiry, ironSource answering loads under its
 * reward key and serving a second video, and a mintegral unit missing its unit ids. A local
 * TestServer receives event requests where a test needs them.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.EventRecorder;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.manager.AdManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.cocos2dx.cpp.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdapterRulesTest {
    private final EventRecorder recorder = new EventRecorder();
    private final List<String> events = recorder.events;

    @Test
    public void admobNewCountsTheAppLeavingForTheAdAsOneClick() throws Exception {
        try (TestServer server = new TestServer()) {
            ActivityController<AppActivity> game = TestGame.start();
            AdConfig.getInstance().eventUrl = server.url("/event");
            AdAdapter admobNew = AdManager.getInstance().getAdapter("admob_new_admob-new-reward-unit");
            TestGame.runUntil(admobNew::isReady);
            // A space in the placement lets the test check the event request's form encoding as
            // "default+2".
            admobNew.getConfig().placement = "default 2";
            admobNew.setAdListener(recorder);
            admobNew.show();
            TestGame.runUntil(() -> events.contains("closed"));
            // No click is reported during the show itself; the click shows up only after the app
            // is left.
            assertFalse(events.contains("clicked"));

            // Pause, resume, pause leaves the app twice, yet only one "clicked" is expected,
            // appended after the show's events.
            game.pause();
            game.resume();
            game.pause();
            assertEquals(Arrays.asList("opened", "rewarded", "closed", "clicked"), events);
            // The click event reaches the server asynchronously, so the test waits for the first
            // request.
            TestGame.runUntil(() -> !server.requests.isEmpty());
            String event = server.requests.get(0);
            // The event GET must start with the name the test expects, followed by further query
            // parameters.
            assertTrue(event, event.startsWith("GET /event?name=_NEW_RDA_N_CLICK&"));
            assertTrue(event, event.contains("placement=default+2") && event.contains("adapter=admob_new"));
        }
    }

    @Test
    public void gdtVideoIsNotReadyInTheLastSecondBeforeItExpires() {
        TestGame.start();
        AdAdapter gdt = AdManager.getInstance().getAdapter("gdt_gdt-reward-pos");
        TestGame.runUntil(gdt::isReady);
        // Moves the main looper's clock to 30 minutes minus 1.5 s after readiness: the video is
        // still ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).minusMillis(1500));
        assertTrue(gdt.isReady());
        // 0.6 s more brings it to 30 minutes minus 0.9 s, inside the last second, so the video is
        // no longer ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(gdt.isReady());
    }

    @Test
    public void readyIronSourceVideoIsReportedUnderItsRewardKey() {
        TestGame.start();
        AdAdapter ironSource = AdManager.getInstance().getAdapter("ironsource_r_0");
        TestGame.runUntil(ironSource::isReady);
        // The unit is already ready, so load answers at once, with no waiting, under the key
        // "ironsource_r_0".
        ironSource.load(recorder);
        assertEquals(Collections.singletonList("loaded ironsource_r_0"), events);
    }

    @Test
    public void ironSourceServesAnotherVideoAfterOneIsWatched() {
        AppActivity activity = TestGame.start().get();
        AdAdapter ironSource = AdManager.getInstance().getAdapter("ironsource_r_0");
        TestGame.runUntil(ironSource::isReady);
        ironSource.setAdListener(recorder);
        ironSource.show();
        TestGame.runUntil(() -> events.contains("closed"));
        // a second adapter's load, made while no video is available, hears the next one
        AdAdapter second = IronSourceRewardVideoAdapter.create(activity);
        second.setConfig(ironSource.getConfig());
        second.load(recorder);
        // The first adapter becomes ready again without a reload of its own.
        TestGame.runUntil(ironSource::isReady);
        ironSource.show();
        // Seven events: the first show's three, the second adapter's load, then the second show's
        // three.
        TestGame.runUntil(() -> events.size() == 7);
        assertEquals(Arrays.asList("opened", "rewarded", "closed", "loaded ironsource_r_0", "opened", "rewarded", "closed"), events);
    }

    @Test
    public void unitWithoutItsIdsIsNeitherLoadedNorReported() {
        AppActivity activity = TestGame.start().get();
        AdInfo adInfo = new AdInfo(AdFormat.REWARDVIDEO);
        adInfo.network = "mintegral";
        // App id and key are set but no unit id field, so the unit has nothing to load.
        adInfo.appId = "mtg-app-id";
        adInfo.appKey = "mtg-app-key";
        AdAdapter mintegral = MintegralRewardVideoAdapter.create(activity);
        mintegral.setConfig(adInfo);
        mintegral.load(recorder);
        // After 500 ms of running, the unit must neither become ready nor report loaded or failed.
        TestGame.run(500);
        assertFalse(mintegral.isReady());
        assertTrue(events.isEmpty());
    }

}
