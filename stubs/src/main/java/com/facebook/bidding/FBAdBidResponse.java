// Stand-in for the Facebook bidding kit (outside code, not rebuilt here): a bid result; win or loss notifications are recorded on it.
package com.facebook.bidding;

public class FBAdBidResponse {
    private final boolean success;
    private final double price;
    private final String currency;
    private final String placementId;
    private final String payload;
    private volatile Boolean won;

    FBAdBidResponse(boolean success, double price, String currency, String placementId, String payload) {
        this.success = success;
        this.price = price;
        this.currency = currency;
        this.placementId = placementId;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        won = Boolean.TRUE;
    }

    public void notifyLoss() {
        won = Boolean.FALSE;
    }
}
