/*
 * Common base for ad units: callers configure it through chained setters, call create to read ids
 * and build the subclass ad, then call load and show. Both load and show first check the control
 * parameters. They go to onAdLimited instead when the ad is switched off or, for API sources,
 * time-limited. Ads sort by show order, and destroy clears the loaded flag and drops the host
 * activity.
 */
package com.fenvabex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.ads.common.AdAttr;
import com.fenvabex.ads.common.AdBuilder;
import com.fenvabex.ads.common.AdIdBundle;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.common.Ads;
import com.fenvabex.ads.listener.AdEventListener;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.ads.mg.limiter.AdAPITimeLimiter;

/**
 * 广告基类
 */

public abstract class BaseAd implements Ads, AdAttr, Comparable<BaseAd> {

    protected final String TAG = this.getClass().getSimpleName();

    protected ViewGroup mRootView;
    protected AdBuilder mAdBuilder;
    protected Activity mHostActivity;
    private AdEventListener mAdEventListener;
    private AdControlParam mAdControlParam;
    private AdFunctionParam mAdFunctionParam;
    protected boolean mAdIsLoaded;
    private int showOrder; //权重

    protected String mAppId;
    protected String mPositionId;
    private TextView mTagView;

    public BaseAd(@NonNull Activity hostActivity) {
        mHostActivity = hostActivity;
    }

    public BaseAd setRootView(ViewGroup viewGroup) {
        mRootView = viewGroup;
        return this;
    }

    public BaseAd setAdBuilder(AdBuilder builder) {
        mAdBuilder = builder;
        return this;
    }

    /**
     * Set the builder, control and function parameters before calling create, because subclasses
     * read them in createAd; a missing builder or id bundle is swallowed and leaves both ids null.
     */
    public BaseAd create() {
        try {
            AdIdBundle idBundle = mAdBuilder.getAdIdBundle();
            mAppId = idBundle.getAppId();
            mPositionId = idBundle.getPositionId();
        } catch (Exception e) {
        }
        createAd();
        return this;
    }

    protected abstract void createAd();

    public BaseAd setAdControlParam(AdControlParam adControlParam) {
        mAdControlParam = adControlParam;
        return this;
    }

    public BaseAd setAdFunctionParam(AdFunctionParam adFunctionParam) {
        mAdFunctionParam = adFunctionParam;
        return this;
    }

    public BaseAd setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
        return this;
    }

    protected AdControlParam getAdControlParam() {
        return mAdControlParam;
    }

    protected AdFunctionParam getAdFunctionParam() {
        return mAdFunctionParam;
    }

    public BaseAd setShowOrder(int order) {
        this.showOrder = order;
        return this;
    }

    public int getShowOrder() {
        return showOrder;
    }

    @Override
    public int compareTo(@NonNull BaseAd o) {
        // Ascending by show order: an ad with order 1 compared with one of order 3 returns -1 and
        // sorts first; equal orders return 0.
        return (o.getShowOrder() > getShowOrder() ?
                -1 : (o.getShowOrder() == getShowOrder() ? 0 : 1));
    }

    @Override
    public boolean isLoaded() {
        return mAdIsLoaded;
    }

    /**
     * Builds the label view once and returns the same instance on every later call.
     */
    protected View getTagView() {
        if (mTagView == null) {
            mTagView = new TextView(mHostActivity);
            mTagView.setBackgroundResource(R.drawable.ad_native_tag_background);
            mTagView.setText("广告");
            mTagView.setTextSize(12.0f);
            mTagView.setTextColor(Color.WHITE);
            mTagView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTagView.setClickable(false);
        }
        return mTagView;
    }

    @Override
    public void load() {
        if (adIsLimited()) {
            onAdLimited();
        } else {
            loadAd();
        }
    }

    @Override
    public boolean show(String params) {
        if (adIsLimited()) {
            onAdLimited();
        } else {
            // An ad that is already showing counts as a successful show, and showAd is not called
            // again.
            if (adIsShow()) {
                Log.d(TAG, "inter is already show. ");
                return true;
            } else {
                return showAd(params);
            }
        }
        // Reached only when limited, so a limited show reports false.
        return false;
    }

    protected abstract void loadAd();

    /**
     * Limited when the ad is switched off, or when it comes from an API source and the time
     * limiter says so; any exception, such as missing control parameters, counts as not limited.
     */
    private boolean adIsLimited() {
        try {
            if (!mAdControlParam.isAdIsOpen()) {
                return true;
            }

            if (adSourceType().equals(AdSourceType.API)) {
                if (AdAPITimeLimiter.isLimited(mAdControlParam)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected abstract boolean showAd(String params);

    @Override
    public void destroy() {
        // Clears the host reference, so any later use of mHostActivity sees null.
        mAdIsLoaded = false;
        if (mHostActivity != null) {
            mHostActivity = null;
        }
    }

    protected void onAdLimited() {
        Log.e(TAG, "ad show failed, ad is limited. ");
    }
}
