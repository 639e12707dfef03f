// Stand-in for the GDT SDK (outside code, not rebuilt here): interstitial events; display events default to no-ops.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError adError);

    public void onADOpened() {
    }

    public void onADClosed() {
    }

    public void onADClicked() {
    }
}
