/*
 * Robolectric test of the debug fragment that lists ad networks. It starts the game so the SDK
 * config is applied, waits until the admob_reward_video adapter is ready, then attaches a fragment
 * built for the networks admob and gdt and two ad unit names. It reads the rows from the
 * fragment's RecyclerView and checks them. It then clicks the play control and compares the
 * callbacks that RecordingClickListener appended to the shared events list, in order.
 */
package com.up.ads.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.core.manager.AdManager;

import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen lets the list lay out every row at once, because RecyclerView only creates child
 * views for rows that fit; getChildCount and getChildAt below depend on this height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UPAdUnionDebugFragmentTest {
    /**
     * Callbacks from RecordingClickListener, in call order, as "open admob", "reward admob" and so
     * on.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void rowsShowEachNetworksStateAndPlayReadyUnits() {
        TestGame.start();
        AdAdapter admob = AdManager.getInstance().getAdapter("admob_reward_video");
        // The admob row can show its play control only for a ready adapter, so the main looper is
        // pumped until the adapter reports ready.
        TestGame.runUntil(admob::isReady);

        UPAdUnionDebugFragment fragment = UPAdUnionDebugFragment.newInstance(1,
                new ArrayList<>(Arrays.asList("admob", "gdt")),
                new ArrayList<>(Arrays.asList("admob_reward_video", "gdt_not-configured")));
        fragment.setClickListener(new RecordingClickListener());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs queued main-looper work for two 50 ms steps so the list can bind its rows before
        // they are read.
        TestGame.run(100);
        RecyclerView list = (RecyclerView) fragment.getView();
        // Nine rows although only two networks were passed in, so the list holds more than the
        // arguments; row 3, for example, is maio.
        assertEquals(9, list.getChildCount());

        View admobRow = list.getChildAt(0);
        assertEquals("admob", text(admobRow, R.id.ad_name));
        assertTrue(text(admobRow, R.id.ad_version).startsWith("ver. stub-"));
        // The ready admob row has its play control visible and carries the approved icon and its
        // own background colour.
        assertRow(admobRow, View.VISIBLE, 0xFF2E7D32, R.drawable.ad_icon_approved);
        assertRow(list.getChildAt(5), View.GONE, 0xFFE0E0E0, R.drawable.ad_icon_warning);
        assertEquals("maio", text(list.getChildAt(3), R.id.ad_name));
        assertEquals(R.drawable.ad_icon_play_unlink, iconOf(list.getChildAt(3)));

        // Playback callbacks arrive later on the main loop, so the test waits for the close event
        // before comparing the full sequence.
        admobRow.findViewById(R.id.layout_ad_play).performClick();
        TestGame.runUntil(() -> events.contains("close admob"));
        assertEquals(Arrays.asList("open admob", "reward admob", "close admob"), events);
    }

    /**
     * The background must be a ColorDrawable, or the cast throws ClassCastException instead of
     * failing the assertion.
     */
    private static void assertRow(View row, int playVisibility, int background, int icon) {
        assertEquals(playVisibility, row.findViewById(R.id.layout_ad_play).getVisibility());
        assertEquals(background, ((ColorDrawable) row.findViewById(R.id.ad_union_layout).getBackground()).getColor());
        assertEquals(icon, iconOf(row));
    }

    /**
     * A Drawable does not expose its resource id, so the Robolectric shadow reports the id it was
     * created from.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.icon_ad_state)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Prefixes each callback name with its event, so a single list shows both the order and the
     * network of the events.
     */
    private class RecordingClickListener implements UPAdUnionDebugFragment.AdUnionClickListener {
        @Override
        public void onOpen(String adUnionName) {
            events.add("open " + adUnionName);
        }

        @Override
        public void onError(String adUnionDisplayName, String error) {
            events.add("error " + adUnionDisplayName);
        }

        @Override
        public void onReward(String adUnionDisplayName) {
            events.add("reward " + adUnionDisplayName);
        }

        @Override
        public void onClick2(String adUnionDisplayName) {
            events.add("click " + adUnionDisplayName);
        }

        @Override
        public void onClose(String adUnionDisplayName) {
            events.add("close " + adUnionDisplayName);
        }
    }
}
