/*
 * Stand-in for Huawei's HMS game service (not served): it logs the lifecycle it is told of.
 */
package com.fenvabex.huawei.support;

import android.app.Activity;
import android.util.Log;

public enum HmsManager {
    INST;

    private static final String TAG = "HmsManager";

    public void onCreat(Activity activity) {
        Log.d(TAG, "onCreat " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }
}
