package com.fenvabex.ads.dispatch;

import com.fenvabex.ads.BaseAd;

/**
 * 广告分发者: holds the ads of one position and orders them.
 */
public interface Dispatcher {

    void addAds(BaseAd ads);

    void sort();
}
