/*
 * Runs the splash, banner and interstitial API ads end to end against a local AdServer that is
 * started once for the whole class. Before each test, AppRun.newAdManagement and AdApp.init run,
 * and the test waits up to 50 s until the function params have arrived. The tests drive the game
 * with WJUtils message codes and let app time pass with AppRun.runUntil. They then check both the
 * views on screen and the tracking calls the server counts.
 */
package com.fenvabex.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.AppActivity;
import com.fenvabex.AppRun;
import com.fenvabex.ads.AdApp;
import com.fenvabex.ads.R;
import com.fenvabex.ads.mg.AdManagement;
import com.fenvabex.huawei.SplashActivity;
import com.fenvabex.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.AdServer;
import wj.utils.WJUtils;

/**
 * With the stored params from the stand-in, which choose the API ads.
 */
@RunWith(RobolectricTestRunner.class)
public class APIAdsTest {

    /**
     * The server keeps its counts for the whole class, so tests compare the count before and after
     * an action rather than against a fixed number.
     */
    private static final String IMPRESSION_BANNER = "/api/track/impression/banner";

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdServer.stop();
    }

    @Before
    public void syncParams() throws Exception {
        AppRun.newAdManagement();
        AdApp.init();
        // runUntil returns whether the condition held within the given milliseconds, so assertTrue
        // fails the test if the sync takes longer than 50000 ms.
        assertTrue(AppRun.runUntil(() -> AdManagement.getInstance().getAdFunctionParam() != null, 50000, false));
    }

    @Test
    public void theSplashShowsTheAdWithItsCountdownThenGoesOn() {
        SplashActivity splash = startSplash().get();
        TextView skip = splash.findViewById(R.id.skipView);
        assertTrue(AppRun.runUntil(skip::isShown, 50000, false));
        String screen = AppRun.screen();
        // AppRun.screen gives the view tree as indented text. The ad container must hold an
        // ImageView with the label TextView after it.
        assertTrue(screen, screen.contains("#fm_ad_container\n          ImageView\n          TextView \"广告\""));
        assertTrue(screen, screen.contains("点击跳过（"));
        // While the countdown runs, no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Left alone, the splash must start the game within 6000 ms of app time.
        assertGoesOnToTheGame(splash, 6000);

        splash = startSplash().get();
        skip = splash.findViewById(R.id.skipView);
        assertTrue(AppRun.runUntil(skip::isShown, 50000, false));
        // Skipping allows no extra time: the game must already be started when the check runs with
        // 0 ms.
        skip.performClick();
        assertGoesOnToTheGame(splash, 0);

        // Destroyed during its countdown, the splash stops it.
        ActivityController<SplashActivity> destroyed = startSplash();
        TextView countdown = destroyed.get().findViewById(R.id.skipView);
        assertTrue(AppRun.runUntil(countdown::isShown, 50000, false));
        destroyed.pause().stop().destroy();
        String shown = countdown.getText().toString();
        // A condition that never holds makes runUntil simply let 6000 ms pass.
        AppRun.runUntil(() -> false, 6000, false);
        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void withAdsClosedTheSplashGoesStraightOn() throws Exception {
        // Turns sdkManageInfo.ifAdOpen off in the stored JSON, then rebuilds AdManagement so it
        // reads the changed copy. The replace only matches the compact spelling of that field.
        String params = SPUtils.getInstance().getString("ad_control_params");
        SPUtils.getInstance().put("ad_control_params",
                params.replace("\"sdkManageInfo\":{\"ifAdOpen\":true}", "\"sdkManageInfo\":{\"ifAdOpen\":false}"));
        AppRun.newAdManagement();
        SplashActivity splash = startSplash().get();
        assertGoesOnToTheGame(splash, 0);
        assertFalse(splash.findViewById(R.id.skipView).isShown());
    }

    @Test
    public void theBannerShowsAtTheTopReportsClicksAndHides() {
        AppActivity game = AppRun.launch(false).get();
        int impressions = AdServer.trackedCount(IMPRESSION_BANNER);
        // The banner is asked for with "0,0,-1". Message 57 must then answer Y, and exactly one
        // new impression must be tracked. After that, message 102 must answer two integers in
        // braces.
        WJUtils.sendMessage(12, "0,0,-1");
        assertTrue(AppRun.runUntil(() -> "Y".equals(WJUtils.sendMessageRetString(57, "")), 50000, false));
        assertTrue(AppRun.runUntil(() -> AdServer.trackedCount(IMPRESSION_BANNER) == impressions + 1, 50000, false));
        assertTrue(WJUtils.sendMessageRetString(102, "").matches("\\{\\d+,\\d+\\}"));

        // The banner is the first shown FrameLayout in the game's layout, and its rule pins it to
        // the parent's top.
        ViewGroup banner = shownBanner(game.getLayout());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // The ad image is the first child of the banner's first child.
        ImageView image = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        int clicks = AdServer.trackedCount("/api/track/click/banner");
        // One click must report exactly one banner click to the server and open a view intent.
        image.performClick();
        assertTrue(AppRun.runUntil(() -> AdServer.trackedCount("/api/track/click/banner") == clicks + 1, 50000, false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());

        WJUtils.sendMessage(13, "");
        // A 0 ms wait lets no time pass before the check that message 57 now answers N.
        AppRun.runUntil(() -> false, 0, false);
        assertEquals("N", WJUtils.sendMessageRetString(57, ""));

        // The hidden banner's refresh timer loads a new ad, which reports no impression.
        Drawable shownImage = image.getDrawable();
        // The ImageView's drawable changing shows that the hidden banner has reloaded.
        assertTrue(AppRun.runUntil(() -> image.getDrawable() != shownImage, 50000, false));
        int shownImpressions = AdServer.trackedCount(IMPRESSION_BANNER);
        // Over 10000 ms while hidden, the reload must add no impression.
        assertFalse(AppRun.runUntil(() -> AdServer.trackedCount(IMPRESSION_BANNER) > shownImpressions, 10000, false));

        WJUtils.sendMessage(12, "0,0,-1");
        // Showing again must report exactly one impression.
        assertTrue(AppRun.runUntil(() -> AdServer.trackedCount(IMPRESSION_BANNER) == shownImpressions + 1, 50000, false));
    }

    @Test
    public void theInterstitialClosesAfterItsCountdownAndIsNotShownAgainWithinTheCooldown() {
        AppRun.launch(false);
        // The root views are counted first, so the interstitial is the single window added at
        // index windows.
        int windows = windows().size();
        WJUtils.sendMessage(31, "");
        assertTrue(AppRun.runUntil(() -> windows().size() == windows + 1, 50000, false));
        ViewGroup window = (ViewGroup) windows().get(windows);
        TextView close = (TextView) window.getChildAt(1);
        // The close view starts at 5, and a click during the countdown leaves the window attached.
        assertEquals("5", close.getText().toString());
        close.performClick();
        assertTrue(window.isAttachedToWindow());

        // After 5000 ms the countdown has run out and the text is empty. Now the click removes the
        // window, and APIInterstitial logs onClose.
        AppRun.runUntil(() -> false, 5000, false);
        assertEquals("", close.getText().toString());
        close.performClick();
        assertEquals(windows, windows().size());
        assertTrue(ShadowLog.getLogsForTag("APIInterstitial").stream().anyMatch(log -> log.msg.equals("onClose: ")));

        WJUtils.sendMessage(31, "");
        // A second request within the cooldown adds no window over 20000 ms.
        assertFalse(AppRun.runUntil(() -> windows().size() > windows, 20000, false));
    }

    /**
     * Builds SplashActivity from a launcher intent and takes it through create, start and resume.
     */
    private static ActivityController<SplashActivity> startSplash() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, main).setup();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the poll keeps it in a one-element
     * array. A lambda cannot assign a local variable.
     */
    private static void assertGoesOnToTheGame(SplashActivity splash, long appMillis) {
        Intent[] started = new Intent[1];
        assertTrue(AppRun.runUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null, appMillis, false));
        assertEquals(AppActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /**
     * Returns the first FrameLayout child that is shown, skipping all others. If none shows, the
     * test fails.
     */
    private static ViewGroup shownBanner(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof FrameLayout && child.isShown()) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no banner shows");
    }

    /**
     * Every root view that WindowManagerGlobal holds, in the order the views were added.
     */
    private static List<View> windows() {
        return WindowManagerGlobal.getInstance().getWindowViews();
    }
}
