// Stand-in for the Oneway SDK (outside code, not rebuilt here): only reports the stand-in's version.
package mobi.oneway.sdk;

public class OnewaySdk {
    public static String getVersion() {
        return "stub-oneway-1.0";
    }
}
