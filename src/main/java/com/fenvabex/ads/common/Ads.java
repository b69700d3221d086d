package com.fenvabex.ads.common;

/**
 * What a single ad and a dispatcher of ads both do.
 */
public interface Ads {

    void load();

    boolean show(String params);

    void close();

    void destroy();

    boolean isLoaded();

    boolean adIsShow();

    /**
     * 广告宽高, as "{w,h}"
     */
    String getAdWH();
}
