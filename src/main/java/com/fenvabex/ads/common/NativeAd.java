package com.fenvabex.ads.common;

/**
 * An ad that builds its own views and fills them with the loaded data.
 */
public interface NativeAd<T> {

    void createNativeView();

    void intoView(T data);
}
