// Stand-in for the host, the cocos2d-x game's C++ side (not in this repository). It starts
// AppActivity under Robolectric, calls Native's static methods as the game does through JNI, and
// prints the native callbacks that came back (ShadowNative records them).
// Run it with: mvn test -Dtest=GameHost
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void play() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // the player accepts the game's permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);

        Native.login();
        // the player taps "30 pearls" until a video is ready and has been watched
        for (int tap = 0; tap < 20 && !ShadowNative.getCalls().contains("refreshPearl30"); tap++) {
            Native.buyPearl_30();
            runGame(500);
        }
        Native.buyPearl_200();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Native.buyMonthlyGift();
        Native.queryStates();
        System.out.println("queryGetStatus: " + Native.queryGetStatus()
                + ", querySubscribeStatus: " + Native.querySubscribeStatus());
        System.out.println("native callbacks: " + ShadowNative.getCalls());
    }

    // lets the game's main loop and the SDK's worker run for a while
    private static void runGame(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
