/*
 * Writes debug messages to the log under the WJUtils tag.
 */
package wj.utils;

import android.util.Log;

public final class WJLog {

    private static final String TAG = "WJUtils";

    private WJLog() {
    }

    public static void LOGD(String msg) {
        Log.d(TAG, msg);
    }
}
