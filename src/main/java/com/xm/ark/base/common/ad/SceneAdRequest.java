package com.xm.ark.base.common.ad;

/**
 * An ad request of the app: the ad position (pool) id that it asks an ad for.
 */
public class SceneAdRequest {
    private final String adPositionId;

    public SceneAdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }
}
