// Stand-in for the Amazon SDK (outside code, not rebuilt here): only reports the stand-in's version.
package com.amazon.device.ads;

public class AdRegistration {
    public static String getVersion() {
        return "stub-amazon-1.0";
    }
}
