// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): the reward granted by the new rewarded API; carries nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
