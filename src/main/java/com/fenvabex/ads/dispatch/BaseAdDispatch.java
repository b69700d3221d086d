/*
 * Fans load, show, close and destroy calls out over a list of ads for one ad position, and orders
 * that list by a configured source order. Subclasses supply the position and the order string.
 * sort drops any ad whose source is not named and sorts the rest, so show tries them in that order
 * and stops at the first ad that shows. Every walk over the list holds the list's own lock, which
 * a synchronized list needs while it is being iterated.
 */
package com.fenvabex.ads.dispatch;

import android.util.Log;

import com.fenvabex.ads.BaseAd;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.Ads;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 基础广告分发者
 */
public abstract class BaseAdDispatch implements Ads, Dispatcher {
    private static final String TAG = BaseAdDispatch.class.getSimpleName();

    /**
     * Ads in show priority once sort has run; guarded by its own monitor during iteration.
     */
    protected final List<BaseAd> AD_COLLECTION = Collections.synchronizedList(new ArrayList<BaseAd>());

    private int mBNDefaultHeight;

    private AdFunctionParam mAdFunctionParam;
    private AdControlParam mAdControlParam;

    {
        // Default banner height that getAdWH returns when no ad is showing.
        mBNDefaultHeight = ConvertUtils.dip2px(55);
    }

    public void setAdFunctionParam(AdFunctionParam adFunctionParam) {
        mAdFunctionParam = adFunctionParam;
    }

    public void setAdControlParam(AdControlParam adControlParam) {
        mAdControlParam = adControlParam;
    }

    protected AdControlParam getAdControlParam() {
        return mAdControlParam;
    }

    public AdFunctionParam getAdFunctionParam() {
        return mAdFunctionParam;
    }

    @Override
    public void addAds(BaseAd ads) {
        AD_COLLECTION.add(ads);
    }

    @Override
    public void load() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                ads.load();
            }
        }
    }

    @Override
    public boolean show(String showId) {
        // Any ad already on screen is closed before a new one is tried.
        close();

        synchronized (AD_COLLECTION) {
            for (final Ads ads : AD_COLLECTION) {
                // The first ad in list order that reports a successful show wins, and later ads
                // are not tried.
                if (ads.show(showId))
                    return true;
            }
            return false;
        }
    }

    @Override
    public void close() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                if (ads.adIsShow())
                    ads.close();
            }
        }
    }

    @Override
    public void destroy() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                ads.destroy();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                if (ads.isLoaded()) return true;
            }

            return false;
        }
    }


    @Override
    public boolean adIsShow() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                if (ads.adIsShow()) return true;
            }

            return false;
        }
    }

    @Override
    public String getAdWH() {
        synchronized (AD_COLLECTION) {
            for (Ads ads : AD_COLLECTION) {
                if (ads.adIsShow()) return ads.getAdWH();
            }
        }
        // Falls back to a zero width and the default height, as "{0,h}" with h the value converted
        // from 55.
        return "{0," + mBNDefaultHeight + "}";
    }

    @Override
    public void sort() {
        // Without function parameters, the list keeps its insertion order.
        if (null == getAdFunctionParam()) return;

        try {
            synchronized (AD_COLLECTION) {
                String[] orders = getOrderStr();
                if (orders == null || orders.length == 0) return;

                List<String> list = Arrays.asList(orders);
                Iterator<BaseAd> iterator = AD_COLLECTION.iterator();
                while (iterator.hasNext()) {
                    BaseAd ad = iterator.next();
                    String sourceTypeName = ad.adSourceType().name();
                    // The position in the order string becomes the show order: for an order of API
                    // followed by another source, an API ad gets 0 and the other gets 1. A source
                    // named twice keeps its first position.
                    int index = list.indexOf(sourceTypeName);
                    if (index == -1) {
                        // Ads whose source is missing from the order are removed from the list,
                        // not moved to the end.
                        iterator.remove();
                    }
                    else {
                        ad.setShowOrder(index);
                    }
                }

                // Sorts with BaseAd's natural ordering after each remaining ad has been given its
                // show order.
                Collections.sort(AD_COLLECTION);

                StringBuilder sb = new StringBuilder(getAdPositionType().name() + " show order is: ");
                for (BaseAd baseAd : AD_COLLECTION) {
                    sb.append(baseAd.adSourceType().name());
                    sb.append(" > ");
                }

                Log.d(TAG, "show order is " + sb.toString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract String[] getOrderStr();

    abstract protected AdPositionType getAdPositionType();
}
