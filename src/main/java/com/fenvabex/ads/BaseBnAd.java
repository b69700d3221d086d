/*
 * Banner base built on BaseAd: create reads the refresh and button options, then builds a view
 * tree inside the root view. The tree is a hidden outer frame holding the ad frame, a bottom-end
 * label and a top-end close button. Showing starts a repeating reload timer, reveals the outer
 * frame and moves it to the top or bottom edge. Click refresh restarts the timer, close only hides
 * the frame, and destroy detaches the views and cancels this ad's timers.
 */
package com.fenvabex.ads;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.ads.utils.AdTimerUtils;
import com.fenvabex.utils.ConvertUtils;

/**
 * banner抽象类
 */

public abstract class BaseBnAd extends BaseAd {

    //默认banner刷新间隔 单位s
    private static final int BN_INTERVAL_DEFAULT = 30;
    //banner刷新时间最小间隔
    private static final int BN_INTERVAL_MIN     = 30;
    //banner刷新时间最大间隔
    private static final int BN_INTERVAL_MAX     = 120;
    //banner试图父容器
    protected ViewGroup mBnAdRealContainer;

    private ViewGroup.LayoutParams mBnLayoutParams;
    //父容器
    private ViewGroup mBnRootContainer;
    //banner刷新间隔
    protected int mBanRefreshInterval;
    //banner是否可以点击刷新
    protected boolean mEnableClickRefresh;
    //banner是否可以点击关闭
    protected boolean mEnableCloseBT;
    //banner tag
    private View mAdTag;
    //banner 关闭bt
    private ImageView mAdClose;
    private FrameLayout.LayoutParams mTagParams;
    private FrameLayout.LayoutParams mCloseParams;


    
    public BaseBnAd(@NonNull Activity hostActivity) {
        super(hostActivity);
    }
    
    @Override
    protected void createAd() {
        try {
            AdFunctionParam functionParam = getAdFunctionParam();
            // A missing function parameter object leaves these at their defaults of 0 and false;
            // the container is still created.
            mBanRefreshInterval = functionParam.getBanRefreshInterval();
            mEnableCloseBT = functionParam.isEnableBnCloseBt();
            mEnableClickRefresh = functionParam.isEnableBnClickRefresh();
        } catch (Exception ignored) {
        }
        createBnAdContainer();
    }

    @Override
    protected boolean showAd(String params) {
        // Refresh is scheduled before the frame is shown; if the outer frame was never created,
        // the method still returns true.
        bnRefresh(false);
        if (mBnRootContainer != null) {
            mBnRootContainer.setVisibility(View.VISIBLE);
            changeBnAdPosition(params);
        }
        return true;
    }

    protected void clickRefresh() {
        bnRefresh(true);
    }

    private void bnRefresh(boolean isClicked) {
        boolean banEnableClkRefresh = false;
        int bnRefreshInterval       = 0;
        try {
            AdFunctionParam functionParam = getAdFunctionParam();
            banEnableClkRefresh = functionParam.isEnableBnClickRefresh();
            bnRefreshInterval   = functionParam.getBanRefreshInterval();
        } catch (Exception ignored) {
        }
        // A click refresh does nothing unless click refresh is enabled; when it is enabled, the
        // running timer is cancelled so that a new one starts below with a fresh period.
        if (isClicked) {
            if (!banEnableClkRefresh) {
                return;
            } else {
                AdTimerUtils.cancelByTag(this);
            }
        }

        // Only one interval timer runs per ad, so a repeated show while the timer runs does not
        // add another.
        if (!AdTimerUtils.intervalTaskRunning(this)) {
            // Out-of-range values are reset to the minimum, not moved to the nearest bound: 150 s
            // becomes 30 s, and a missing parameter read as 0 also becomes 30 s.
            if (bnRefreshInterval < BN_INTERVAL_MIN || bnRefreshInterval > BN_INTERVAL_MAX) {
                bnRefreshInterval = BN_INTERVAL_MIN;
            }
            // The period is converted to milliseconds, e.g. 30 * 1000L = 30,000; each tick calls
            // load, which checks the ad limits again.
            AdTimerUtils.timerInterval(this, bnRefreshInterval * 1000L, new AdTimerUtils.AdNext() {
                @Override
                public void onNext(long number) {
                    BaseBnAd.this.load();
                }
            });
        }
    }
    
    @Override
    public AdPositionType adPositionType() {
        return AdPositionType.BANNER;
    }

    @Override
    public boolean adIsShow() {
        // Counts as showing only when the ad is loaded and the inner ad frame is actually shown on
        // screen.
        return isLoaded() && mBnAdRealContainer != null && mBnAdRealContainer.isShown();
    }
    
    @Override
    public String getAdWH() {
        // Formats the size as "{w,h}", or "{0,0}" before the outer frame exists; a height under 30
        // px, including an unmeasured 0, is replaced by 55 dp in pixels.
        String wh = "{0,0}";
        if (mBnRootContainer != null) {
            int w = mBnRootContainer.getWidth();
            int h = mBnRootContainer.getHeight();
            if (h == 0 || h < 30) {
                h = ConvertUtils.dip2px(55);
            }
            wh = "{" + w + "," + h + "}";
        }
        return wh;
    }
    
    @Override
    public void close() {
        // Only hides the outer frame; the refresh timer keeps running.
        if (mBnRootContainer != null) {
            mBnRootContainer.setVisibility(View.GONE);
        }
    }

    protected void showBnAdNativeCloseBt() {
        if (mAdClose != null && !mAdClose.isShown()) {
            mAdClose.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBnNativeCloseBt() {
        if (mAdClose != null && mAdClose.isShown()) {
            mAdClose.setVisibility(View.GONE);
        }
    }

    protected void hideBnAdNativeTag() {
        if (mAdTag != null && mAdTag.isShown()) {
            mAdTag.setVisibility(View.GONE);
        }
    }
    
    protected void showBnAdNativeTag () {
        if (mAdTag != null && !mAdTag.isShown()) {
            mAdTag.setVisibility(View.VISIBLE);
        }
    }

    protected void createBnAdContainer() {
        try {
            // A size of 0 on either side means unspecified: the width then wraps its content, and
            // the height wraps for SDK sources but is a fixed 55 dp for all others.
            Point size = mAdBuilder.getAdSize();
            int realWidth = 0;
            int realHeight = 0;
            if (size != null) {
                realWidth = size.x;
                realHeight = size.y;
            }
            if (realWidth == 0) {
                realWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (realHeight == 0) {
                if (adSourceType().equals(AdSourceType.SDK)) {
                    realHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    realHeight = ConvertUtils.dip2px(55);
                }
            }
            if (mBnLayoutParams == null) {
                //居顶居中
                mBnLayoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
                ((RelativeLayout.LayoutParams) mBnLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams) mBnLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // All child views are built only together with the outer frame, so a second call after
            // the frame exists changes nothing; the frame is attached only if a root view was set.
            if (mBnRootContainer == null) {
                mBnRootContainer = new FrameLayout(mHostActivity);
                mBnRootContainer.setClickable(false);
                mBnRootContainer.setVisibility(View.GONE);
                if (mRootView != null) {
                    mRootView.addView(mBnRootContainer, mBnLayoutParams);
                }

                if (mBnAdRealContainer == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(realWidth, realHeight);
                    mBnAdRealContainer = new FrameLayout(mHostActivity);
                    mBnAdRealContainer.setVisibility(View.GONE);
                    mBnRootContainer.addView(mBnAdRealContainer, params);
                }

                if (mAdTag == null) {
                    mTagParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mTagParams.gravity = Gravity.END | Gravity.BOTTOM;
                    mAdTag = getTagView();
                    mAdTag.setVisibility(View.GONE);
                    mBnRootContainer.addView(mAdTag, mTagParams);
                }

                if (mAdClose == null) {
                    int bnCloseSize = ConvertUtils.dip2px(15);
                    mCloseParams = new FrameLayout.LayoutParams(bnCloseSize, bnCloseSize);
                    mCloseParams.gravity = Gravity.END | Gravity.TOP;
                    mAdClose = new ImageView(mHostActivity);
                    mAdClose.setImageResource(R.drawable.ad_close);
                    mAdClose.setVisibility(View.GONE);
                    mAdClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                    mBnRootContainer.addView(mAdClose, mCloseParams);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支持切换 banner广告显示的位置
     * @param params
     */
    private void changeBnAdPosition(String params) {
        // Needs at least three comma-separated fields; the third chooses the edge, where exactly
        // "-1" means top and any other value means bottom.
        String[] resolveParams = params.split(",");
        boolean isTop = "-1".equals(resolveParams[2]);
        //修改banner布局参数， 让广告靠上或靠下
        if (mBnLayoutParams != null) {
            ((RelativeLayout.LayoutParams) mBnLayoutParams).getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            ((RelativeLayout.LayoutParams) mBnLayoutParams).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
            ((RelativeLayout.LayoutParams) mBnLayoutParams).addRule(isTop ?
                    RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Both vertical rules are cleared before one is added so the frame never aligns to top
            // and bottom at once; setting the params again applies the change.
            mBnRootContainer.setLayoutParams(mBnLayoutParams);
        }

        // The label and close button move only if they are currently shown, and they go to
        // opposite edges. With the banner at the top, the label sits at the top end and the close
        // button at the bottom end, and the reverse when the banner is at the bottom.
        if (mAdTag != null && mAdTag.isShown() && mTagParams != null) {
            if (isTop) {
                mTagParams.gravity = Gravity.END | Gravity.TOP;
            } else {
                mTagParams.gravity = Gravity.END | Gravity.BOTTOM;
            }
        }

        if (mAdClose != null && mAdClose.isShown() && mCloseParams != null) {
            if (isTop) {
                mCloseParams.gravity = Gravity.END | Gravity.BOTTOM;
            } else {
                mCloseParams.gravity = Gravity.END | Gravity.TOP;
            }
        }
    }
    
    @Override
    public void destroy() {
        // Detaches the outer frame only if it is still a child of the root view, after emptying it
        // of the ad frame, label and close button.
        if (mRootView != null && mBnRootContainer != null && mRootView.indexOfChild(mBnRootContainer) != -1) {
            mBnRootContainer.removeAllViews();
            mRootView.removeView(mBnRootContainer);
        }
        //取消本广告的计时器
        AdTimerUtils.cancelByTag(this);
        super.destroy();
    }
}
