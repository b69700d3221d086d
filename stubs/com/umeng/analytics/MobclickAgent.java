/*
 * Stand-in for Umeng analytics (not served): it logs what it is told.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Each method only writes a debug log line, whereas Umeng's SDK records and reports session
 * statistics.
 */
public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void setSessionContinueMillis(long millis) {
        Log.d(TAG, "session continues for " + millis + " ms");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
