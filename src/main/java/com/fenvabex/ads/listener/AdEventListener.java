package com.fenvabex.ads.listener;

/**
 * 广告事件监听; an ad keeps it, nothing is reported through it yet.
 */
public interface AdEventListener {
}
