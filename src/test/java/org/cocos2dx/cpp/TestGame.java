/*
 * Test helpers that advance Robolectric's paused main looper in 50 ms steps of fake time, with
 * short real sleeps between steps so the SDK's background threads make progress. start registers
 * its config listener before it builds the activity, and every wait fails with "timed out" after
 * ten real seconds.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.up.ads.core.config.AdConfig;
import com.up.ads.core.config.ConfigLoadListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as Android does and lets its main loop and the SDK's worker run.
 */
public class TestGame {

    /**
     * Launches AppActivity and waits until the SDK has applied the shipped config.
     */
    public static ActivityController<AppActivity> start() {
        // A one-element array gives the anonymous listener a flag it can set.
        final boolean[] configLoaded = {false};
        // Registered before the activity is built, because setup can start the config load, and an
        // event sent before registration would be missed.
        AdConfig.getInstance().addListener(new ConfigLoadListener() {
            @Override
            public void onConfigLoaded() {
                configLoaded[0] = true;
            }
        });
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> configLoaded[0]);
        return controller;
    }

    public static void runUntil(BooleanSupplier condition) {
        // The deadline is in real time, not looper time. The condition is checked before each
        // step, so a condition that already holds returns at once.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            run(50);
        }
    }

    public static void run(long millis) {
        // Counts in 50 ms steps, rounding up: run(100) idles twice, and run(30) idles once.
        for (long ran = 0; ran < millis; ran += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real pause gives worker threads time to post their results; an interrupt is
                // restored rather than swallowed.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
