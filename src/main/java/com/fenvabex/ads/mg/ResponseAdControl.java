/*
 * Jackson reads the ad-control JSON into three nested sections. Jackson fills the private fields
 * directly, because field visibility is ANY, so no setters exist. JSON keys must match the field
 * names exactly. A key absent from the JSON leaves its field at the Java default: null for
 * sections and strings, false for booleans, 0 for ints.
 */
package com.fenvabex.ads.mg;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * 介绍：广告管理服务端返回的广告控制参数 (the JSON of app/ad_manage_info)
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ResponseAdControl {

    /**
     * The nested classes are static because Jackson cannot construct a non-static inner class
     * without an outer instance.
     */
    private ApiManageInfo apiManageInfo;
    private SdkManageInfo sdkManageInfo;
    private ChannelManageInfo channelManageInfo;

    /**
     * The result is null when apiManageInfo is absent, so readers check it before use.
     */
    public ApiManageInfo getApiManageInfo() {
        return apiManageInfo;
    }

    public SdkManageInfo getSdkManageInfo() {
        return sdkManageInfo;
    }

    public ChannelManageInfo getChannelManageInfo() {
        return channelManageInfo;
    }

    /**
     * api接口广告（用户行为广告）的投放控制
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ApiManageInfo {
        private String shieldedWorkdays;
        private String shieldedDate;
        private String shieldedPeriod;
        /**
         * A missing ifAdOpen reads as false.
         */
        private boolean ifAdOpen;
        private boolean workday;
        private int interInterval;

        public String getShieldedWorkdays() {
            return shieldedWorkdays;
        }

        public String getShieldedDate() {
            return shieldedDate;
        }

        public String getShieldedPeriod() {
            return shieldedPeriod;
        }

        public boolean isIfAdOpen() {
            return ifAdOpen;
        }

        public boolean isWorkday() {
            return workday;
        }

        public int getInterInterval() {
            return interInterval;
        }
    }

    /**
     * 通用广告的投放控制
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class SdkManageInfo {
        private boolean ifAdOpen;

        public boolean isIfAdOpen() {
            return ifAdOpen;
        }
    }

    /**
     * 渠道的广告功能控制
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class ChannelManageInfo {
        /**
         * Each int here reads as 0 when its key is missing.
         */
        private int interInterDisInterval;
        private int interNatiInterval;
        private boolean banIfDisCloseButt;
        private boolean banIfClickRefresh;
        private int banRefreshInterval;
        private int splashCloseCountdown;
        private int interCloseCountdown;
        /**
         * The three strings stay null when their keys are missing.
         */
        private String banOriginPriority;
        private String interOriginPriority;
        private String splashOriginPriority;

        public int getInterInterDisInterval() {
            return interInterDisInterval;
        }

        public int getInterNatiInterval() {
            return interNatiInterval;
        }

        public boolean isBanIfDisCloseButt() {
            return banIfDisCloseButt;
        }

        public boolean isBanIfClickRefresh() {
            return banIfClickRefresh;
        }

        public int getBanRefreshInterval() {
            return banRefreshInterval;
        }

        public int getSplashCloseCountdown() {
            return splashCloseCountdown;
        }

        public int getInterCloseCountdown() {
            return interCloseCountdown;
        }

        public String getBanOriginPriority() {
            return banOriginPriority;
        }

        public String getInterOriginPriority() {
            return interOriginPriority;
        }

        public String getSplashOriginPriority() {
            return splashOriginPriority;
        }
    }
}
