/*
 * Reads the device's ANDROID_ID secure setting through the application context that Utils holds.
 */
package com.fenvabex.utils;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * This device's ANDROID_ID.
     */
    public static String getDeviceIdV2() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
