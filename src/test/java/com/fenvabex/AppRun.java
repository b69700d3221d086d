package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fenvabex.ads.mg.AdManagement;
import com.fenvabex.huawei.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run, as Android would do it: launches the app, lets its main looper run
 * (100 ms of the app's clock for each 10 ms of real time, so the network answers come in) and
 * reads what the screen shows.
 */
public final class AppRun {

    private static String sLastScreen = "";

    private AppRun() {
    }

    /**
     * Runs the main looper until the condition holds or the app's clock has moved on by
     * appMillis; printing each new screen when print is set.
     */
    public static boolean runUntil(BooleanSupplier condition, long appMillis, boolean print) {
        for (long ran = 0; ran <= appMillis; ran += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            if (print) {
                printScreenIfNew();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /**
     * Launches the manifest's launcher activity and follows it into the game activity (create,
     * start, resume and visible each).
     */
    public static ActivityController<AppActivity> launch(boolean print) {
        // The device's own id, which a real device has from its first boot.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, main).setup();
        final Intent[] started = new Intent[1];
        final SplashActivity splashActivity = splash.get();
        runUntil(() -> (started[0] = shadowOf(splashActivity).getNextStartedActivity()) != null, 30000, print);
        if (started[0] == null) {
            throw new AssertionError("the splash did not go on to the game");
        }
        splash.pause().stop().destroy();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, started[0]).setup();
        runUntil(() -> false, 0, print);
        return game;
    }

    /**
     * A new AdManagement, as in a new process: it reads only what is stored.
     */
    public static void newAdManagement() throws ReflectiveOperationException {
        Field instance = AdManagement.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * What the screen shows: each window's visible views, with their texts.
     */
    public static String screen() {
        StringBuilder out = new StringBuilder();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            describe(window, "", out);
        }
        return out.toString();
    }

    private static void printScreenIfNew() {
        String screen = screen();
        if (!screen.equals(sLastScreen)) {
            System.out.println("-- screen --\n" + screen);
            sLastScreen = screen;
        }
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
