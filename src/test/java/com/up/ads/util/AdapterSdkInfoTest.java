/*
 * Checks AdapterSdkInfo against the SDK classes on the test classpath. For each linked network,
 * getSdkVersion must give a version that starts with "ver. stub-". facebook adds a "-bid" suffix,
 * inner gives a fixed version, and networks without SDK classes, or unknown names, give "N/A".
 * isAdapterAvailable is checked for both present and absent networks.
 */
package com.up.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterSdkInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionsComeFromEachLinkedSdk() {
        for (String name : Arrays.asList("admob", "admob_new", "admob_r", "adcolony", "unity", "applovin", "chartboost",
                "chartboost_n", "playableads", "playableads_inner", "ironsource", "ironsource_r", "maio", "amazon",
                "mintegral", "oneway", "gdt", "tt", "baidu")) {
            // The network name is the assertion message, so a failure names the network that
            // broke.
            assertTrue(name, AdapterSdkInfo.getSdkVersion(context, name).startsWith("ver. stub-"));
        }
        assertTrue(AdapterSdkInfo.getSdkVersion(context, "facebook").matches("ver\\. stub-.*-bid"));
        // inner reports a fixed version rather than one read from a linked SDK.
        assertEquals("ver. 3008.3", AdapterSdkInfo.getSdkVersion(context, "inner"));
        // These names, including one no code knows, have no version to read and fall back to
        // "N/A".
        for (String name : Arrays.asList("nend", "sigmob", "vungle", "vk", "tt_express", "unknown")) {
            assertEquals(name, "N/A", AdapterSdkInfo.getSdkVersion(context, name));
        }
    }

    @Test
    public void networkIsAvailableOnlyWithAllItsSdkClasses() {
        assertTrue(AdapterSdkInfo.isAdapterAvailable("facebook"));
        assertTrue(AdapterSdkInfo.isAdapterAvailable("inner"));
        // vungle is unavailable, which matches its "N/A" version above.
        assertFalse(AdapterSdkInfo.isAdapterAvailable("vungle"));
        assertFalse(AdapterSdkInfo.isAdapterAvailable("tt_express"));
        assertFalse(AdapterSdkInfo.isAdapterAvailable("unknown"));
    }
}
