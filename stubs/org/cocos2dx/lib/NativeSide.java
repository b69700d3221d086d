/*
 * Stand-in for the game's native (C++) side, which the engine would hold: it logs what Java
 * hands it and keeps it for a run to read.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeSide {

    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private NativeSide() {
    }

    public static void callCppBack(String text) {
        Log.d("NativeSide", "native side got: " + text);
        RECEIVED.add(text);
    }

    /**
     * What the native side has got so far, oldest first.
     */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
