/*
 * Reads the package name and manifest meta-data through the context held by Utils, so Utils.init
 * must run before any call.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtils {

    /**
     * The manifest meta-data that names the channel, e.g. HUAWEI_GAME.
     */
    private static final String CHANNEL_KEY = "FENVABEX_CHANNEL";

    private AppInfoUtils() {
    }

    public static String getPackageName() {
        return Utils.getContext().getPackageName();
    }

    public static String getFenvabexChannel() {
        return getMetaDataString(CHANNEL_KEY);
    }

    /**
     * The application's meta-data value as text, or null when it is missing.
     */
    public static String getMetaDataString(String key) {
        Context context = Utils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data may hold numbers or booleans, so any value becomes text through
            // String.valueOf. A missing bundle or key gives null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
