/*
 * Holds the ad delivery switches, blocking rules and interval values that AdManagement extracts
 * from the cached server response, so callers such as AdAPITimeLimiter read flat fields instead of
 * the nested response. AdManagement builds a fresh instance through the full constructor whenever
 * the control response is saved. It hands out that same reference until the next refresh, so
 * setters on it change what later callers of getAdControlParam see.
 */
package com.fenvabex.ads.mg;

/**
 * 介绍：根据网络获取的参数进行转换，更加方便使用的参数
 */
public class AdControlParam {

    private String workdayPeriodLimit;  //工作日的屏蔽时段
    private String customDayLimit;      //自定义屏蔽日期
    private String customPeriodLimit;   //自定义的屏蔽时段
    private boolean adIsOpen;           //通用广告是否打开
    private boolean apiAdIsOpen;        //api接口广告是否打开
    private boolean isWorkDay;          //当天是不是工作日

    /**
     * Filled from the API manage info's inter interval; the server value is stored as received,
     * with no unit conversion.
     */
    private int apiInterAdCD;
    /**
     * Filled from the channel manage info's InterNatiInterval value.
     */
    private int commonAdCD;

    /**
     * Filled from the channel manage info's InterInterDisInterval value.
     */
    private int promoAdShowTiming;

    public AdControlParam() {
    }

    /**
     * Arguments follow the field order. AdManagement passes the three limit strings as read, so
     * any of them may be null or empty. AdAPITimeLimiter then skips an empty workday period or
     * custom day rule, but treats an empty custom period as covering the whole day.
     */
    public AdControlParam(String workdayPeriodLimit, String customDayLimit, String customPeriodLimit, boolean adIsOpen, boolean apiAdIsOpen, boolean isWorkDay, int apiInterAdCD, int commonAdCD, int promoAdShowTiming) {
        this.workdayPeriodLimit = workdayPeriodLimit;
        this.customDayLimit = customDayLimit;
        this.customPeriodLimit = customPeriodLimit;
        this.adIsOpen = adIsOpen;
        this.apiAdIsOpen = apiAdIsOpen;
        this.isWorkDay = isWorkDay;
        this.apiInterAdCD = apiInterAdCD;
        this.commonAdCD = commonAdCD;
        this.promoAdShowTiming = promoAdShowTiming;
    }

    public String getWorkdayPeriodLimit() {
        return workdayPeriodLimit;
    }

    public void setWorkdayPeriodLimit(String workdayPeriodLimit) {
        this.workdayPeriodLimit = workdayPeriodLimit;
    }

    public String getCustomDayLimit() {
        return customDayLimit;
    }

    public void setCustomDayLimit(String customDayLimit) {
        this.customDayLimit = customDayLimit;
    }

    public String getCustomPeriodLimit() {
        return customPeriodLimit;
    }

    public void setCustomPeriodLimit(String customPeriodLimit) {
        this.customPeriodLimit = customPeriodLimit;
    }

    public boolean isAdIsOpen() {
        return adIsOpen;
    }

    public void setAdIsOpen(boolean adIsOpen) {
        this.adIsOpen = adIsOpen;
    }

    public boolean isApiAdIsOpen() {
        return apiAdIsOpen;
    }

    public void setApiAdIsOpen(boolean apiAdIsOpen) {
        this.apiAdIsOpen = apiAdIsOpen;
    }

    public boolean isWorkDay() {
        return isWorkDay;
    }

    public void setWorkDay(boolean workDay) {
        isWorkDay = workDay;
    }

    public int getApiInterAdCD() {
        return apiInterAdCD;
    }

    public void setApiInterAdCD(int apiInterAdCD) {
        this.apiInterAdCD = apiInterAdCD;
    }

    public int getCommonAdCD() {
        return commonAdCD;
    }

    public void setCommonAdCD(int commonAdCD) {
        this.commonAdCD = commonAdCD;
    }

    public int getPromoAdShowTiming() {
        return promoAdShowTiming;
    }

    public void setPromoAdShowTiming(int promoAdShowTiming) {
        this.promoAdShowTiming = promoAdShowTiming;
    }
}
