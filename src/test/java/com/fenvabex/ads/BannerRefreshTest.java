/*
 * Exercises a banner's refresh timer on Robolectric's main looper. CountedBanner replaces loading
 * with a counter, so each test can see when a reload fires. passSeconds advances the looper clock,
 * which lets a test check the timing and whether a click restarts the interval.
 */
package com.fenvabex.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvabex.ads.common.AdBuilder;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.mg.AdFunctionParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTest {

    @Test
    public void theRefreshTimerLoadsAtTheClampedInterval() {
        // 10 s is under the least interval, so the banner reloads every 30 s.
        CountedBanner banner = banner(10, false);
        banner.show("0,0,-1");
        // At 29 s the banner is one second short of its first reload, so the count is still zero;
        // the next second reaches it.
        passSeconds(29);
        assertEquals(0, banner.loads);
        passSeconds(1);
        assertEquals(1, banner.loads);
        // The timer repeats from the last load: another 30 s, 60 s in all, gives the second load.
        passSeconds(30);
        assertEquals(2, banner.loads);
        banner.destroy();
    }

    @Test
    public void aClickRestartsTheIntervalOnlyWhenClickRefreshIsOn() {
        // With click refresh on and a 45 s interval, the click at 40 s restarts the wait. So
        // nothing loads by 80 s and the first load comes at 85 s.
        CountedBanner clickRefresh = banner(45, true);
        clickRefresh.show("0,0,-1");
        passSeconds(40);
        clickRefresh.clickRefresh();
        passSeconds(40);
        assertEquals(0, clickRefresh.loads);
        passSeconds(5);
        assertEquals(1, clickRefresh.loads);
        clickRefresh.destroy();

        // Without click refresh, the same click changes nothing and the load still comes 45 s
        // after show.
        CountedBanner noClickRefresh = banner(45, false);
        noClickRefresh.show("0,0,-1");
        passSeconds(40);
        noClickRefresh.clickRefresh();
        passSeconds(5);
        assertEquals(1, noClickRefresh.loads);
        noClickRefresh.destroy();
    }

    /**
     * Only the second argument (click refresh) and the third (refresh interval) vary between
     * tests.
     */
    private static CountedBanner banner(int refreshInterval, boolean clickRefresh) {
        CountedBanner banner = new CountedBanner(Robolectric.setupActivity(Activity.class));
        banner.setAdFunctionParam(new AdFunctionParam(false, clickRefresh, refreshInterval, 0, 0, "SDK", "SDK", "SDK"))
                .setAdBuilder(AdBuilder.create())
                .create();
        return banner;
    }

    /**
     * Runs every main-looper task that falls due within the given span of looper time, so the
     * timer fires without a real wait.
     */
    private static void passSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A banner that counts its loads.
     */
    static final class CountedBanner extends BaseBnAd {
        /**
         * Counts loadAd calls; the override does no loading of its own.
         */
        int loads;

        CountedBanner(Activity activity) {
            super(activity);
        }

        @Override
        protected void loadAd() {
            loads++;
        }

        @Override
        public AdSourceType adSourceType() {
            return AdSourceType.SDK;
        }
    }
}
