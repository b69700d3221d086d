/*
 * Interstitial dispatcher that adds cooldowns to showing. A common cooldown blocks any show soon
 * after the last success, and a separate cooldown skips API sources soon after an API show. Both
 * timers are updated only on a successful show, and showCount counts every show call that passes
 * the common cooldown.
 */
package com.fenvabex.ads.dispatch;

import com.fenvabex.ads.BaseAd;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;

/**
 * 插屏广告分发
 */
public class InterAdDispatch extends BaseAdDispatch {
    private static final String TAG = InterAdDispatch.class.getSimpleName();

    private long mAdLastShowTime;
    private long mApiAdLastShowTime;

    /**
     * Counter read by promoIsLimited.
     */
    private int showCount;

    public InterAdDispatch() {
    }

    public boolean promoIsLimited() {
        boolean limited = false;
        AdControlParam adControlParam = getAdControlParam();
        if (adControlParam != null) {
            int promoAdShowTiming = adControlParam.getPromoAdShowTiming();
            if (promoAdShowTiming != 0) {
                // With a timing of 3, counts 3 and 6 are not limited while 1, 2, 4 and 5 are; a
                // timing of 0 or missing control parameters means never limited.
                limited = showCount % promoAdShowTiming != 0;
            }
        }

        return limited;
    }

    @Override
    public boolean show(String showId) {
        close();
        if (isAdLimited()) return false;

        // Counted before any ad is tried, so a call in which no ad shows still advances the count.
        showCount++;

        for (BaseAd ads : AD_COLLECTION) {
            AdSourceType adSourceType = ads.adSourceType();
            if (adSourceType.equals(AdSourceType.API)) {
                // While in its own cooldown, an API ad is skipped and the next source is tried.
                if (isApiAdLimited()) continue;
            }

            boolean isShowSuccess = ads.show(showId);
            if (isShowSuccess) {
                mAdLastShowTime = System.currentTimeMillis();

                if (adSourceType.equals(AdSourceType.API)) {
                    mApiAdLastShowTime = System.currentTimeMillis();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 广告禁用判断
     */
    private boolean isAdLimited() {
        boolean limitTime = false;
        AdControlParam adControlParam = getAdControlParam();
        if (adControlParam != null) {
            int adCD = adControlParam.getCommonAdCD();

            // Seconds are multiplied by 1000L to compare in long milliseconds: with a 30 s
            // cooldown, a show 20 s ago gives 20000 <= 30000, so the show is limited. Before the
            // first show the timer is 0, so the elapsed time is very large and the show is
            // normally not limited.
            limitTime = (System.currentTimeMillis() - mAdLastShowTime <= adCD * 1000L);
        }

        return limitTime;
    }

    private boolean isApiAdLimited() {
        boolean limitTime = false;
        AdControlParam adControlParam = getAdControlParam();
        if (adControlParam != null) {
            int apiInterAdCD = adControlParam.getApiInterAdCD();

            limitTime = (System.currentTimeMillis() - mApiAdLastShowTime <= apiInterAdCD * 1000L);
        }
        return limitTime;
    }


    @Override
    protected AdPositionType getAdPositionType() {
        return AdPositionType.INTERSTITIAL;
    }

    @Override
    protected String[] getOrderStr() {
        String[] orders = null;
        try {
            AdFunctionParam adFunctionParam = getAdFunctionParam();
            // As for banners, the order string is split on a literal "|", and a failure yields
            // null.
            orders = adFunctionParam.getInterOrder().split("\\|");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }

}
