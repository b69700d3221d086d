package com.fenvabex;

import android.app.Application;

import com.fenvabex.ads.AdApp;
import com.fenvabex.utils.Utils;

/**
 * The program's start: the utils get the application context, then the ad management syncs.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AdApp.init();
    }
}
