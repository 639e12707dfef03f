// Stand-in for the Facebook bidding kit (outside code, not rebuilt here): the ad format a bid is for.
package com.facebook.bidding;

public enum FBAdBidFormat {
    INTERSTITIAL
}
