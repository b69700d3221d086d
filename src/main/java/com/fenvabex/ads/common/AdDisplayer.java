package com.fenvabex.ads.common;

import android.view.View;

/**
 * 插屏广告的展示容器: holds the ad's view and a close button with an optional countdown.
 */
public abstract class AdDisplayer {

    protected boolean mSptCountdown;
    protected int mCountDownMax;

    /**
     * With the countdown on, the close button works only once the seconds have run out.
     */
    public void sptCountdown(boolean support) {
        mSptCountdown = support;
    }

    public void setCountDownMaxTime(int seconds) {
        mCountDownMax = seconds;
    }

    public abstract void create();

    public abstract void setAdView(View adView);

    public abstract void show();

    public abstract void close();

    public abstract boolean isShowing();
}
