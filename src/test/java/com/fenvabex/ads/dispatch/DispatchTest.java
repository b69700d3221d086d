/*
 * Tests the banner and interstitial dispatchers. First, how sort orders their ads by the server's
 * order string. Second, how InterAdDispatch.show applies the common cooldown, the API cooldown and
 * the promo timing from AdControlParam. ShownInter always shows and counts its shows, so a test
 * can tell which ad the dispatcher chose.
 */
package com.fenvabex.ads.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvabex.ads.BaseAd;
import com.fenvabex.ads.BaseInterAd;
import com.fenvabex.ads.api.APIBanner;
import com.fenvabex.ads.api.APIInterstitial;
import com.fenvabex.ads.common.AdBuilder;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import wj.utils.GDTBannerAd;
import wj.utils.GDTNativeInterAd;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void sortOrdersByTheServersStringAndDropsUnnamedSources() {
        BnAdDispatch banners = new BnAdDispatch();
        BaseAd sdkBanner = new GDTBannerAd(activity).setAdBuilder(AdBuilder.create()).create();
        BaseAd apiBanner = new APIBanner(activity).setAdBuilder(AdBuilder.create()).create();
        banners.addAds(sdkBanner);
        banners.addAds(apiBanner);
        banners.setAdFunctionParam(new AdFunctionParam(false, false, 0, 0, 0, "API|SDK", "API", "API"));
        banners.sort();
        assertEquals(Arrays.asList(apiBanner, sdkBanner), banners.AD_COLLECTION);

        // Sort drops the other interstitial, whose source the order does not name, and keeps only
        // the API one.
        InterAdDispatch inters = new InterAdDispatch();
        BaseAd apiInter = new APIInterstitial(activity).setAdBuilder(AdBuilder.create()).create();
        inters.addAds(new GDTNativeInterAd(activity).setAdBuilder(AdBuilder.create()).create());
        inters.addAds(apiInter);
        inters.setAdFunctionParam(new AdFunctionParam(false, false, 0, 0, 0, "API|SDK", "API", "API"));
        inters.sort();
        assertEquals(Arrays.asList(apiInter), inters.AD_COLLECTION);
    }

    @Test
    public void theCommonCooldownRefusesASecondShow() {
        // control(0, 1, 0) sets a one-second common cooldown. The second show at once is refused;
        // after 1100 ms, just past the cooldown, a show is allowed again.
        InterAdDispatch inters = dispatch(control(0, 1, 0), new ShownInter(activity, AdSourceType.NATIVE));
        assertTrue(inters.show(null));
        assertFalse(inters.show(null));
        pass(1100);
        assertTrue(inters.show(null));
    }

    @Test
    public void theApiCooldownSkipsOnlyApiSources() {
        ShownInter api = new ShownInter(activity, AdSourceType.API);
        ShownInter nativeAd = new ShownInter(activity, AdSourceType.NATIVE);
        // With a one-second API cooldown, the show 10 ms after the first skips the API ad and
        // shows the native one. After 1100 ms more, the API ad shows again, so api.shows reaches
        // 2.
        InterAdDispatch inters = dispatch(control(1, 0, 0), api, nativeAd);
        assertTrue(inters.show(null));
        pass(10);
        assertTrue(inters.show(null));
        assertEquals(1, api.shows);
        assertEquals(1, nativeAd.shows);
        pass(1100);
        assertTrue(inters.show(null));
        assertEquals(2, api.shows);
    }

    @Test
    public void promoIsLimitedSaveEveryNthShow() {
        // promoAdShowTiming 3 is checked before each of 7 shows. The pattern "-LL-LL-" leaves
        // promo free before the 1st, 4th and 7th show, that is every third.
        InterAdDispatch inters = dispatch(control(0, 0, 3), new ShownInter(activity, AdSourceType.NATIVE));
        StringBuilder limited = new StringBuilder();
        for (int show = 0; show < 7; show++) {
            limited.append(inters.promoIsLimited() ? 'L' : '-');
            inters.show(null);
            pass(10);
        }
        assertEquals("-LL-LL-", limited.toString());
    }

    /**
     * The three time-limit strings are null, ads and API ads are open, and it is not a workday.
     * The last three arguments are the API cooldown, the common cooldown and the promo timing.
     */
    private static AdControlParam control(int apiInterAdCD, int commonAdCD, int promoAdShowTiming) {
        return new AdControlParam(null, null, null, true, true, false, apiInterAdCD, commonAdCD, promoAdShowTiming);
    }

    /**
     * Gives every ad and the dispatcher the same params. No sort runs, so ads stay in argument
     * order, and the API cooldown test depends on the API ad being first.
     */
    private static InterAdDispatch dispatch(AdControlParam control, BaseAd... ads) {
        InterAdDispatch inters = new InterAdDispatch();
        for (BaseAd ad : ads) {
            ad.setAdControlParam(control);
            inters.addAds(ad);
        }
        inters.setAdControlParam(control);
        return inters;
    }

    // The cooldowns go by the wall clock.
    private static void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An interstitial that always shows, counting its shows.
     */
    static final class ShownInter extends BaseInterAd {
        private final AdSourceType source;
        /**
         * Incremented by each showAd call.
         */
        int shows;

        ShownInter(Activity activity, AdSourceType source) {
            super(activity);
            this.source = source;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean showAd(String params) {
            shows++;
            return true;
        }

        @Override
        public boolean adIsShow() {
            return false;
        }

        @Override
        public void onClose() {
        }

        @Override
        public AdSourceType adSourceType() {
            return source;
        }
    }
}
