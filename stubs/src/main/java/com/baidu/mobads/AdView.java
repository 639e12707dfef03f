// Stand-in for the Baidu Mobads SDK (outside code, not rebuilt here): only the static app sid setter, which stores the value.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static volatile String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
