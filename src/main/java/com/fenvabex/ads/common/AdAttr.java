package com.fenvabex.ads.common;

/**
 * 广告信息
 */
public interface AdAttr {

    /**
     * 广告平台
     * @see AdSourceType
     */
    AdSourceType adSourceType();

    /**
     * 广告位类型
     * @see AdPositionType
     */
    AdPositionType adPositionType();
}
