// Stand-in for the Sigmob SDK (outside code, not rebuilt here): an ad request for one slot (placement) id.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    // Read by the stand-in's rewarded video class, which lives in another package.
    public String getPlacementId() {
        return placementId;
    }
}
