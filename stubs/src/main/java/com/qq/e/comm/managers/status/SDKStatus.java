// Stand-in for the GDT SDK (outside code, not rebuilt here): reports the stand-in's version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "stub-gdt-1.0";
    }
}
