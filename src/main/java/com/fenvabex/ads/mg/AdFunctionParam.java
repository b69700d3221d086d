/*
 * Carries banner, interstitial and splash display settings taken from the channel manage info of
 * the cached server response. AdManagement creates it in one constructor call each time the
 * control response is refreshed; there are no setters, so an instance never changes after
 * construction.
 */
package com.fenvabex.ads.mg;

/**
 * 介绍：给功能控制使用的参数
 */
public class AdFunctionParam {

    private boolean enableBnCloseBt;        //Banner广告条上面是否预留广告关闭按钮
    private boolean enableBnClickRefresh;   //Banner广告是否启用点击刷新

    private int splashCountDownMax;         // 开屏广告关闭按钮等待时限
    private int interCloseBtCountDownMax;   // 插页广告关闭按钮等待时限

    private int banRefreshInterval;         // Banner广告刷新间隔

    private String bnOrder;                 // banner广告展示源顺序
    private String interOrder;              // 插页广告展示源顺序
    /**
     * Splash source order, read from the splash origin priority string as received.
     */
    private String splashOrder;

    public AdFunctionParam() { }

    /**
     * The argument order differs from the field order: the refresh interval comes before the two
     * countdown limits, matching the call in AdManagement.
     */
    public AdFunctionParam(boolean enableBnCloseBt, boolean enableBnClickRefresh, int banRefreshInterval, int splashCountDownMax, int interCloseBtCountDownMax, String bnOrder, String interOrder, String splashOrder) {
        this.enableBnCloseBt = enableBnCloseBt;
        this.enableBnClickRefresh = enableBnClickRefresh;
        this.banRefreshInterval = banRefreshInterval;
        this.splashCountDownMax = splashCountDownMax;
        this.interCloseBtCountDownMax = interCloseBtCountDownMax;
        this.bnOrder = bnOrder;
        this.interOrder = interOrder;
        this.splashOrder = splashOrder;
    }

    public boolean isEnableBnCloseBt() {
        return enableBnCloseBt;
    }

    public boolean isEnableBnClickRefresh() {
        return enableBnClickRefresh;
    }

    public int getSplashCountDownMax() {
        return splashCountDownMax;
    }

    public int getInterCloseBtCountDownMax() {
        return interCloseBtCountDownMax;
    }

    public int getBanRefreshInterval() {
        return banRefreshInterval;
    }

    public String getBnOrder() {
        return bnOrder;
    }

    public String getInterOrder() {
        return interOrder;
    }

    public String getSplashOrder() {
        return splashOrder;
    }
}
