/*
 * Hooks a splash ad exposes: resume, pause and moving on.
 */
package com.fenvabex.ads.common;

/**
 * 开屏广告
 */
public interface ISplash {

    void onResume();

    void onPause();

    /**
     * 进入下一个界面
     */
    void next();
}
