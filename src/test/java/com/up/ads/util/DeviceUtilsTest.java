/*
 * Covers the age helper and the child rule in UPAdsSdk that builds on it, then the dp conversion
 * and the main-thread check in DeviceUtils.
 */
package com.up.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.up.ads.UPAdsSdk;

import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void ageCountsWholeMonthsAndMakesAChild() {
        // A missing birthday counts as zero months.
        assertEquals(0, DeviceUtils.getAgeInMonths(null));
        assertEquals(10, DeviceUtils.getAgeInMonths(monthsAgo(10)));
        try {
            assertFalse(UPAdsSdk.isChild());
            // 12 * 12 + 11 = 155 months is 12 years 11 months; getAge floors this to 12, which
            // still counts as a child, while 156 months (13 years) does not.
            UPAdsSdk.setBirthday(monthsAgo(12 * 12 + 11));
            assertEquals(12, UPAdsSdk.getAge());
            assertTrue(UPAdsSdk.isChild());
            UPAdsSdk.setBirthday(monthsAgo(13 * 12));
            assertFalse(UPAdsSdk.isChild());
        } finally {
            // The birthday is static state, so it is cleared even when an assertion fails;
            // otherwise later tests would see a child.
            UPAdsSdk.setBirthday(null);
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pixelsAndThreadsOfTheDevice() throws Exception {
        TestGame.start();
        // xxhdpi scales by 3, so 10 dp gives 30 px.
        assertEquals(30, DeviceUtils.dipToPx(10));
        assertTrue(DeviceUtils.isOnMainThread());
        AtomicBoolean onMain = new AtomicBoolean(true);
        // A plain thread is not the main looper's thread. onMain starts true, so a worker that
        // never ran or that threw also fails the assertion below.
        Thread worker = new Thread(() -> onMain.set(DeviceUtils.isOnMainThread()));
        worker.start();
        worker.join();
        assertFalse(onMain.get());
    }

    /**
     * Calendar.add subtracts whole months from now and clamps the day at a shorter month's end.
     */
    private static java.util.Date monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTime();
    }
}
