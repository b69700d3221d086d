/*
 * Static entry points that forward init, resume and pause calls to the shared AdManagement
 * instance.
 */
package com.fenvabex.ads;

import com.fenvabex.ads.mg.AdManagement;

/**
 * 应用入口处, 做一些配置
 */
public final class AdApp {

    public static void init() {
        AdManagement.getInstance().init();
    }
    
    
    public static void onResume() {
        AdManagement.getInstance().onResume();
    }
    
    public static void onPause() {
        AdManagement.getInstance().onPause();
    }
}
