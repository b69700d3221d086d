/*
 * Checks AdAPITimeLimiter.isLimited against control params built around the current time. The
 * cases are API ads closed, a workday period, and custom days with or without a custom period. All
 * periods and days come from one now, so the strings in a test agree with each other.
 */
package com.fenvabex.ads.mg.limiter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvabex.ads.mg.AdControlParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdAPITimeLimiterTest {

    private static final long HOUR = 3600 * 1000L;

    private final Date now = new Date(new Date().getTime());
    // Periods around now and far from it, in the "HH:mm-HH:mm" form; they may run past midnight.
    private final String periodNow = time(-HOUR) + "-" + time(HOUR);
    private final String periodNotNow = time(3 * HOUR) + "-" + time(5 * HOUR);
    private final String today = day(0);

    @Test
    public void apiAdsClosedAreLimited() {
        // Closed API ads limit on their own; open ones with no limits set are not limited.
        assertTrue(AdAPITimeLimiter.isLimited(param(false, null, false, null, null)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, null, false, null, null)));
    }

    @Test
    public void theWorkdayPeriodLimitsOnlyOnAWorkday() {
        assertTrue(AdAPITimeLimiter.isLimited(param(true, periodNow, true, null, null)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, periodNow, false, null, null)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, periodNotNow, true, null, null)));
        // Several periods joined by commas limit when any one of them holds now.
        assertTrue(AdAPITimeLimiter.isLimited(param(true, periodNotNow + "," + periodNow, true, null, null)));
    }

    @Test
    public void aCustomDayLimitsAllDayOrInItsPeriod() {
        String aroundToday = day(-1) + "~" + day(1);
        // A "~" range and a single day, joined by a comma, neither covering today.
        String otherDays = "2019-02-04~2019-02-10," + day(-2);
        assertTrue(AdAPITimeLimiter.isLimited(param(true, null, false, today, null)));
        assertTrue(AdAPITimeLimiter.isLimited(param(true, null, false, aroundToday, null)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, null, false, otherDays, null)));
        // A custom period narrows a matching custom day to that period. A period alone limits
        // nothing on days that do not match.
        assertTrue(AdAPITimeLimiter.isLimited(param(true, null, false, today, periodNow)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, null, false, today, periodNotNow)));
        assertFalse(AdAPITimeLimiter.isLimited(param(true, null, false, otherDays, periodNow)));
    }

    private static AdControlParam param(boolean apiAdIsOpen, String workdayPeriod, boolean isWorkDay,
                                        String customDay, String customPeriod) {
        // The last three zeros are the API cooldown, the common cooldown and the promo timing,
        // none of which the limiter test uses.
        return new AdControlParam(workdayPeriod, customDay, customPeriod, true, apiAdIsOpen, isWorkDay, 0, 0, 0);
    }

    private String time(long offset) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(now.getTime() + offset));
    }

    private String day(int offset) {
        // Days are whole 24-hour steps from now, formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now.getTime() + offset * 24 * HOUR));
    }
}
