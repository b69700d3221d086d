package com.fenvabex.ads.common;

/**
 * 广告平台; the names are what the server's order strings hold, e.g. "API|SDK".
 */
public enum AdSourceType {
    API, SDK, NATIVE
}
