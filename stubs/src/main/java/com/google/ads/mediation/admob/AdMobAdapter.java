// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): the class that keys AdMob network extras; does nothing.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
