/*
 * Robolectric tests of the UPRewardVideoAd facade. The first test starts the game and loads once.
 * It then shows videos one after another, predicting before each show which adapter will serve it,
 * and checks the callbacks, the placement and, at the end, that each expected reward network was
 * shown. The second test empties the configured units and expects an immediate load failure. Both
 * record callbacks into one events list through the inner listener classes.
 */
package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.manager.AdManager;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class UPRewardVideoAdTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty list; the
     * inner classes below append to it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void everyRewardUnitLoadsShowsAndRewards() {
        AppActivity activity = TestGame.start().get();
        UPRewardVideoAd videoAd = UPRewardVideoAd.getInstance(activity);
        videoAd.setUpVideoAdListener(new RecordingListener());
        videoAd.load(new RecordingCallback());
        TestGame.runUntil(() -> events.contains("loaded"));

        List<AdAdapter> adapters = AdManager.getInstance().getAdapters(AdFormat.REWARDVIDEO);
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < adapters.size(); i++) {
            // Each round waits until the facade reports a video ready before picking the adapter
            // it expects to serve.
            TestGame.runUntil(videoAd::isReady);
            // Assumes show serves the first ready adapter in getAdapters order; the assertions
            // below fail if it picks another.
            AdAdapter next = firstReady(adapters);
            // Cleared just before show, so the assertion sees only this show's events.
            events.clear();
            videoAd.show("default");
            TestGame.runUntil(() -> events.contains("closed"));
            // The adapter type is the failure message, naming the network that broke the expected
            // displayed, reward, closed sequence; a click is not expected.
            assertEquals(next.getType(), Arrays.asList("displayed", "reward", "closed"), events);
            // show("default") must have written its placement onto the serving unit's config.
            assertEquals("default", next.getConfig().placement);
            shown.add(next.getType());
        }
        // Set equality means each of these nine types served at least one show, and no other type
        // served any.
        assertEquals(new TreeSet<>(Arrays.asList("admob", "admob_new", "baidu", "gdt", "ironsource", "maio",
                "mintegral", "playableads_inner", "sigmob")), shown);
        // After each adapter has shown once, none is ready again.
        assertFalse(videoAd.isReady());
    }

    @Test
    public void loadFailsWhenNoUnitIsConfigured() {
        // Sets the config's loaded flag and empties the unit list, so load has no adapter to try.
        AdConfig.getInstance().loaded = true;
        AdManager.getInstance().setAdInfos(new ArrayList<>());
        UPRewardVideoAd.getInstance(null).load(new RecordingCallback());
        // Checked without waiting: the failure must be reported before load returns.
        assertEquals(Collections.singletonList("load failed"), events);
    }

    private static AdAdapter firstReady(List<AdAdapter> adapters) {
        for (AdAdapter adapter : adapters) {
            if (adapter.isReady()) {
                return adapter;
            }
        }
        // Returns null when none is ready; the loop calls this only after isReady was true.
        return null;
    }

    private class RecordingCallback implements UPRewardVideoLoadCallback {
        @Override
        public void onLoadSuccessed() {
            events.add("loaded");
        }

        @Override
        public void onLoadFailed() {
            events.add("load failed");
        }
    }

    private class RecordingListener implements UPRewardVideoAdListener {
        @Override
        public void onVideoAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onVideoAdReward() {
            events.add("reward");
        }

        @Override
        public void onVideoAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onVideoAdClosed() {
            events.add("closed");
        }

        @Override
        public void onVideoAdDontReward(String reason) {
            events.add("no reward: " + reason);
        }
    }
}
