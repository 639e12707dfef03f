// Stand-in for the Baidu Mobads SDK (outside code, not rebuilt here): single manager that stores the app sid and reports the version.
package com.baidu.mobad.video;

import android.content.Context;

public class XAdManager {
    private static final XAdManager INSTANCE = new XAdManager();

    private volatile String appSid;

    private XAdManager() {
    }

    public static XAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public String getVersion() {
        return "stub-baidu-1.0";
    }
}
