// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt here): the reward granted by the old rewarded video API; carries nothing.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
