/*
 * Checks AdManagement's sync against the local AdServer. It covers what lands in the control and
 * function params, the ad unit ids and the stored JSON, when observers are told, and when no sync
 * happens. Before each test the management is rebuilt and a counter is added as its data observer.
 * Tests therefore read the number of change notices from changes.
 */
package com.fenvabex.ads.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvabex.AppRun;
import com.fenvabex.ads.AdApp;
import com.fenvabex.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagementTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at zero each time.
     */
    private final AtomicInteger changes = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdServer.stop();
    }

    @Before
    public void newAdManagement() throws Exception {
        AppRun.newAdManagement();
        AdManagement.getInstance().addDataObserver(changes::incrementAndGet);
    }

    @Test
    public void aSyncStoresBothAnswersAndTellsTheObservers() {
        AdApp.init();
        // Exactly one notice, together with filled ad unit ids, marks a sync that stored both
        // answers.
        assertTrue(AppRun.runUntil(() -> changes.get() == 1 && !AdManagement.getInstance().getAdUnitIds().isEmpty(), 50000, false));

        AdControlParam control = AdManagement.getInstance().getAdControlParam();
        assertTrue(control.isAdIsOpen());
        assertTrue(control.isApiAdIsOpen());
        assertEquals("2019-02-04~2019-02-10", control.getCustomDayLimit());
        assertEquals("00:00-23:59", control.getCustomPeriodLimit());
        // The workday flag must match the test's own date, true Monday to Friday.
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        assertEquals(today != DayOfWeek.SATURDAY && today != DayOfWeek.SUNDAY, control.isWorkDay());
        assertEquals(60, control.getApiInterAdCD());
        assertEquals(30, control.getCommonAdCD());
        assertEquals(3, control.getPromoAdShowTiming());

        AdFunctionParam function = AdManagement.getInstance().getAdFunctionParam();
        assertTrue(function.isEnableBnCloseBt());
        assertTrue(function.isEnableBnClickRefresh());
        assertEquals(45, function.getBanRefreshInterval());
        assertEquals(5, function.getSplashCountDownMax());
        assertEquals(5, function.getInterCloseBtCountDownMax());
        assertEquals("API|SDK", function.getBnOrder());
        assertEquals("API|NATIVE", function.getInterOrder());
        assertEquals("API", function.getSplashOrder());

        // The ad unit ids are kept as raw JSON text, so the check matches a key-value fragment
        // including its spacing.
        assertTrue(AdManagement.getInstance().getAdUnitIds().contains("\"ordinaryBanIds\": \"1000000000000002\""));
        // The stored control params keep the server's fields as sent, such as the splash priority.
        assertTrue(SPUtils.getInstance().getString("ad_control_params").contains("\"splashOriginPriority\":\"API\""));
    }

    @Test
    public void theGooglePlayChannelSendsNothing() {
        // Setting this channel value in the app's metadata makes AdApp.init produce no change
        // notice within 5000 ms.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("FENVABEX_CHANNEL", "GOOGLE_PLAY");
        AdApp.init();
        assertFalse(AppRun.runUntil(() -> changes.get() > 0, 5000, false));
    }

    @Test
    public void aResumeAfterFiveMinutesPausedSyncsAgainAndSoonerDoesNot() throws Exception {
        // A resume straight after a pause does not sync.
        AdApp.onPause();
        AdApp.onResume();
        assertFalse(AppRun.runUntil(() -> changes.get() > 0, 5000, false));

        // The pause began five minutes ago, by the wall clock that AdManagement reads.
        Field pauseTime = AdManagement.class.getDeclaredField("mPauseTime");
        pauseTime.setAccessible(true);
        pauseTime.setLong(AdManagement.getInstance(), System.currentTimeMillis() - 5 * 60 * 1000L);
        AdApp.onResume();
        assertTrue(AppRun.runUntil(() -> changes.get() == 1, 50000, false));
    }
}
