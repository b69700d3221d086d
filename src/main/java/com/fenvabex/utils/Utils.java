package com.fenvabex.utils;

import android.content.Context;

/**
 * Holds the application context for the utils; the Application calls init once.
 */
public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
