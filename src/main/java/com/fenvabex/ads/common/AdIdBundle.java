/*
 * An immutable pair of an ad platform's app id and ad position id, carried to ads by AdBuilder.
 */
package com.fenvabex.ads.common;

/**
 * 广告平台的 app id 与广告位 id
 */
public class AdIdBundle {

    private final String appId;
    private final String positionId;

    public AdIdBundle(String appId, String positionId) {
        this.appId = appId;
        this.positionId = positionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPositionId() {
        return positionId;
    }
}
