package com.fenvabex.ads.common;

import android.graphics.Point;

/**
 * 广告参数构建器
 */
public class AdBuilder {

    private AdIdBundle mAdIdBundle;
    // No caller gives a size yet, so it stays null and the ad falls back to its default size.
    private Point mAdSize;

    public static AdBuilder create() {
        return new AdBuilder();
    }

    public AdBuilder setAdIdBundle(AdIdBundle adIdBundle) {
        mAdIdBundle = adIdBundle;
        return this;
    }

    public AdIdBundle getAdIdBundle() {
        return mAdIdBundle;
    }

    public Point getAdSize() {
        return mAdSize;
    }
}
