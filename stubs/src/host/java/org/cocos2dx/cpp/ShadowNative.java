// Stand-in for outside code: the game's native (C++) side. A Robolectric shadow of Native that
// records the name of each native method called, in call order, instead of calling native code.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Native.class)
public class ShadowNative {
    private static final List<String> calls = new ArrayList<>();

    public static List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }

    @Implementation protected static void loginSuccess() { calls.add("loginSuccess"); }
    @Implementation protected static void refreshPearl30() { calls.add("refreshPearl30"); }
    @Implementation protected static void refreshPearl80() { calls.add("refreshPearl80"); }
    @Implementation protected static void refreshPearl200() { calls.add("refreshPearl200"); }
    @Implementation protected static void refreshPearl400() { calls.add("refreshPearl400"); }
    @Implementation protected static void refreshPearl600() { calls.add("refreshPearl600"); }
    @Implementation protected static void refreshPearl1000() { calls.add("refreshPearl1000"); }
    @Implementation protected static void refreshPearl1800() { calls.add("refreshPearl1800"); }
    @Implementation protected static void refreshPearl2500() { calls.add("refreshPearl2500"); }
    @Implementation protected static void refreshPearl3300() { calls.add("refreshPearl3300"); }
    @Implementation protected static void refreshGiftBagTH() { calls.add("refreshGiftBagTH"); }
    @Implementation protected static void refreshGiftBagBZ() { calls.add("refreshGiftBagBZ"); }
    @Implementation protected static void refreshGiftBagXB() { calls.add("refreshGiftBagXB"); }
    @Implementation protected static void refreshMonthlyGift() { calls.add("refreshMonthlyGift"); }
    @Implementation protected static void refreshPearFail() { calls.add("refreshPearFail"); }
}
