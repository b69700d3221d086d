package com.fenvabex.ads.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告计时器: repeating tasks on the main thread, one per tag.
 */
public final class AdTimerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Object, Runnable> TASKS = new HashMap<>();

    private AdTimerUtils() {
    }

    /**
     * Calls next.onNext(0), onNext(1), … every period ms, the first after one period. A task
     * already running for the tag is replaced.
     */
    public static void timerInterval(Object tag, final long period, final AdNext next) {
        cancelByTag(tag);
        Runnable task = new Runnable() {
            private long number;

            @Override
            public void run() {
                HANDLER.postDelayed(this, period);
                next.onNext(number++);
            }
        };
        TASKS.put(tag, task);
        HANDLER.postDelayed(task, period);
    }

    public static boolean intervalTaskRunning(Object tag) {
        return TASKS.containsKey(tag);
    }

    public static void cancelByTag(Object tag) {
        Runnable task = TASKS.remove(tag);
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }

    public interface AdNext {
        void onNext(long number);
    }
}
