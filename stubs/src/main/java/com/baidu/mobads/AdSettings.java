// Stand-in for the Baidu Mobads SDK (outside code, not rebuilt here): stores the https setting.
package com.baidu.mobads;

public class AdSettings {
    private static volatile boolean supportHttps;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
