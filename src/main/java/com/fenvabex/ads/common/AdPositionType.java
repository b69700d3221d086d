/*
 * The position kinds. APIAd sends name() as the position query param.
 */
package com.fenvabex.ads.common;

/**
 * 广告位类型
 */
public enum AdPositionType {
    BANNER, INTERSTITIAL, SPLASH
}
