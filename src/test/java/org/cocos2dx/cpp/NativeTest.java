/*
 * Checks the game's JNI bridge class Native through the native callbacks that ShadowNative
 * records. It covers login, pearls granted for watched reward videos, paid purchases answered by
 * SDKpay, and the monthly gift subscription. ShadowNative is cleared before each test, and SDKpay
 * is set back to unpaid after each, so no test leaks its callbacks or its paid answer into
 * another.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.up.ads.UPRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unicomPay.SDKpay;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    @Before
    public void forgetCallbacks() {
        // The recorded calls live in a static list, so they are cleared here to keep each test's
        // callbacks apart.
        ShadowNative.reset();
    }

    @After
    public void answerUnpaid() {
        // The paid answer is static and would outlive the test that set it.
        SDKpay.setAnswerPaid(false);
    }

    @Test
    public void loginReportsSuccess() {
        Native.login();
        assertEquals(Collections.singletonList("loginSuccess"), ShadowNative.getCalls());
    }

    @Test
    public void pearlsComeFromWatchedVideos() {
        AppActivity activity = TestGame.start().get();
        UPRewardVideoAd videoAd = UPRewardVideoAd.getInstance(activity);
        // The 30-pearl purchase is paid with a rewarded video, so an ad must be ready; the test
        // waits again before the 80-pearl purchase because a watched ad has to load anew.
        TestGame.runUntil(videoAd::isReady);
        Native.buyPearl_30();
        TestGame.runUntil(() -> ShadowNative.getCalls().contains("refreshPearl30"));

        TestGame.runUntil(videoAd::isReady);
        Native.buyPearl_80();
        TestGame.runUntil(() -> ShadowNative.getCalls().size() == 2);
        assertEquals(Arrays.asList("refreshPearl30", "refreshPearl80"), ShadowNative.getCalls());
    }

    @Test
    public void itemsAreGrantedOnlyWhenPaid() {
        TestGame.start();
        Native.buyPearl_200();
        // Unpaid, the purchase only shows the failure toast and grants nothing.
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowNative.getCalls().isEmpty());

        SDKpay.setAnswerPaid(true);
        Native.buyPearl_200();
        Native.buyPearl_400();
        Native.buyPearl_600();
        Native.buyPearl_1000();
        Native.buyPearl_1800();
        Native.buyPearl_2500();
        Native.buyPearl_3300();
        Native.buyGift_TH();
        Native.buyGift_BZ();
        Native.buyGift_XB();
        // Each paid purchase makes its refresh callback during the call, in call order; the
        // assertion runs without pumping the looper.
        assertEquals(Arrays.asList("refreshPearl200", "refreshPearl400", "refreshPearl600", "refreshPearl1000",
                "refreshPearl1800", "refreshPearl2500", "refreshPearl3300", "refreshGiftBagTH", "refreshGiftBagBZ",
                "refreshGiftBagXB"), ShadowNative.getCalls());
    }

    @Test
    public void monthlyGiftIsClaimedOncePerMonth() {
        TestGame.start();
        // The permission is granted before the subscription calls, as a player accepting the
        // game's request would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Native.buyMonthlyGift();
        assertEquals("订购失败", ShadowToast.getTextOfLatestToast());

        SDKpay.setAnswerPaid(true);
        Native.buyMonthlyGift();
        assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
        // After subscribing, claiming the gift shows a failure toast and adds no callback; the
        // only callback is the refreshMonthlyGift from the purchase.
        Native.getMonthlyGift();
        assertEquals("领取礼包失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("refreshMonthlyGift"), ShadowNative.getCalls());
    }

    @Test
    public void queriedStatesFollowTheSubscription() {
        TestGame.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Before any subscription, both queried states are false after the refresh.
        Native.queryStates();
        assertFalse(Native.queryGetStatus());
        assertFalse(Native.querySubscribeStatus());

        SDKpay.setAnswerPaid(true);
        Native.buyMonthlyGift();
        Native.queryStates();
        assertTrue(Native.queryGetStatus());
        assertTrue(Native.querySubscribeStatus());
    }
}
