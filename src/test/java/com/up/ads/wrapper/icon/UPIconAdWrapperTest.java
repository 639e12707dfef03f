/*
 * Runs the icon ad wrapper end to end under Robolectric. The first test covers a load requested
 * before the config is loaded, display into a FrameLayout, impression and click tracking sent to a
 * local TestServer, and removal. The second test fills AdInfoRepository directly: an empty list
 * fails the load, and repeated loads of a two-ad list pick both ads. Both tests record the
 * listener callbacks, in order, in the shared events list.
 */
package com.up.ads.wrapper.icon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.up.ads.core.config.AdConfig;
import com.up.ads.core.data.AdInfoRepository;

import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.TestGame;
import org.cocos2dx.cpp.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UPIconAdWrapperTest {
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void iconAdLoadsOnceConfiguredShowsAndTracks() throws Exception {
        try (TestServer server = new TestServer()) {
            // With the flag cleared, the wrapper sees no config when loadIconAd is called, and the
            // "loaded" event is awaited only after TestGame.start has loaded the config.
            AdConfig.getInstance().loaded = false;
            UPIconAdWrapper wrapper = new UPIconAdWrapper(app);
            wrapper.setUpIconAdListener(new RecordingListener());
            wrapper.loadIconAd();
            TestGame.start();
            TestGame.runUntil(() -> events.contains("loaded"));

            // Points the first ad's tracking URLs at the local server so each request can be seen
            // and counted.
            IconAdInfo shipped = AdInfoRepository.getInstance().getAdInfoList().get(0);
            shipped.impressionUrl = server.url("/impression");
            shipped.impressionExtraUrl = server.url("/impression-extra");
            shipped.clickTrackUrl = server.url("/click");
            FrameLayout container = new FrameLayout(app);
            wrapper.showIconAd(container, 0);
            assertEquals("Pearl Quest", ((TextView) container.findViewById(R.id.up_icon_ad_title)).getText().toString());
            // Tracking requests arrive asynchronously, so the test polls until both impression
            // requests have come in, then checks their order.
            TestGame.runUntil(() -> server.requests.size() == 2);
            assertEquals(Arrays.asList("GET /impression", "GET /impression-extra"), server.requests);

            // Clicking the ad's root view sends the click tracking request, the third request in
            // all.
            container.getChildAt(0).performClick();
            TestGame.runUntil(() -> server.requests.size() == 3);
            assertEquals("GET /click", server.requests.get(2));
            assertEquals(Arrays.asList("loaded", "displayed", "clicked"), events);

            wrapper.removeIconAd(container);
            assertEquals(0, container.getChildCount());
            assertEquals(View.GONE, container.getVisibility());
            // removed for good: the next show needs a new load
            wrapper.showIconAd(container, 0);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void iconAdsAreWeightedPicks() {
        TestGame.start();
        UPIconAdWrapper wrapper = new UPIconAdWrapper(app);
        wrapper.setUpIconAdListener(new RecordingListener());
        // With an empty list, the failure is reported during loadIconAd itself; the assertion runs
        // without pumping the looper.
        AdInfoRepository.getInstance().setAdInfoList(new ArrayList<>());
        wrapper.loadIconAd();
        assertEquals(Arrays.asList("load failed"), events);

        AdInfoRepository.getInstance().setAdInfoList(new ArrayList<>(Arrays.asList(iconAd("first"), iconAd("second"))));
        Set<String> picked = new HashSet<>();
        FrameLayout container = new FrameLayout(app);
        // Each round loads again, because a removed ad cannot be shown without a new load. A round
        // runs 50 ms of main-looper work, then shows the ad, records its title and removes it. The
        // loop stops after 60 rounds or once both titles have been seen.
        for (int i = 0; i < 60 && picked.size() < 2; i++) {
            wrapper.loadIconAd();
            TestGame.run(50);
            wrapper.showIconAd(container, 0);
            picked.add(((TextView) container.findViewById(R.id.up_icon_ad_title)).getText().toString());
            wrapper.removeIconAd(container);
        }
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), picked);
    }

    /**
     * Sets only a title and an icon from the app's assets, so no network is involved.
     */
    private static IconAdInfo iconAd(String title) {
        IconAdInfo iconAdInfo = new IconAdInfo();
        iconAdInfo.title = title;
        iconAdInfo.iconUrl = "file:///android_asset/up_icon_ad.gif";
        return iconAdInfo;
    }

    private class RecordingListener implements UPIconAdListener {
        @Override
        public void onLoadSuccessed() {
            events.add("loaded");
        }

        @Override
        public void onLoadFailed() {
            events.add("load failed");
        }

        @Override
        public void onDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onClicked() {
            events.add("clicked");
        }
    }
}
