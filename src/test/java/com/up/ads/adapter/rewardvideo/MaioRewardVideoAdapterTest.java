/*
 * Checks that once the game's maio unit is ready, a second adapter for the same config answers its
 * load at once. It then checks that the first adapter shows with a reward and reloads. The
 * expected list gives the order of all five events across both adapters.
 */
package com.up.ads.adapter.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.EventRecorder;
import com.up.ads.core.manager.AdManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A class of its own: maio's SDK is initialised once per process, by the game's own adapter here.
 */
@RunWith(RobolectricTestRunner.class)
public class MaioRewardVideoAdapterTest {
    private final EventRecorder recorder = new EventRecorder();
    private final List<String> events = recorder.events;

    @Test
    public void loadsAfterTheSdkIsInitialisedAreAnswered() {
        AppActivity activity = TestGame.start().get();
        AdAdapter maio = AdManager.getInstance().getAdapter("maio_maio-zone");
        TestGame.runUntil(maio::isReady);
        AdAdapter second = MaioRewardVideoAdapter.create(activity);
        second.setConfig(maio.getConfig());
        second.load(recorder);
        // Asserted straight after load with no waiting: the second adapter's load is answered
        // synchronously and produces the first "loaded" event.
        assertTrue(second.isReady());

        // The listener is set only now, so the first show's events follow that earlier load event.
        maio.setAdListener(recorder);
        maio.show();
        TestGame.runUntil(() -> events.contains("closed"));
        maio.load(recorder);
        TestGame.runUntil(maio::isReady);
        assertEquals(Arrays.asList("loaded maio_maio-zone", "opened", "rewarded", "closed", "loaded maio_maio-zone"), events);
    }
}
