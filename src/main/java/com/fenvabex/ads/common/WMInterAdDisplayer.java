/*
 * Builds a full-screen translucent overlay: a dimmed frame, an ad container inset by 40dp, and a
 * 32dp close button at the top end. show adds the overlay to the activity's window manager and,
 * when a countdown is set, blocks the close button until the seconds run out. close removes the
 * overlay and notifies the listener. create must run before setAdView or show, because both use
 * views made there. mShowing keeps the same view from being added twice or removed when absent.
 */
package com.fenvabex.ads.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvabex.ads.R;
import com.fenvabex.utils.ConvertUtils;

/**
 * 插屏广告窗口: a window over the activity with the ad's view and a close button.
 */
public class WMInterAdDisplayer extends AdDisplayer {

    private final Activity mActivity;
    private final WindowStateListener mWindowStateListener;

    private FrameLayout mWindowView;
    private FrameLayout mAdContainer;
    private TextView mCloseButton;
    private CountDownTimer mCountDownTimer;
    private boolean mCountingDown;
    private boolean mShowing;

    public WMInterAdDisplayer(Activity activity, WindowStateListener listener) {
        mActivity = activity;
        mWindowStateListener = listener;
    }

    @Override
    public void create() {
        mWindowView = new FrameLayout(mActivity);
        // Semi-transparent black, with alpha 0x99, laid over the activity.
        mWindowView.setBackgroundColor(0x99000000);
        // Clickable, so taps on the dimmed area are consumed by the overlay frame.
        mWindowView.setClickable(true);

        int margin = ConvertUtils.dip2px(40);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adParams.setMargins(margin, margin, margin, margin);
        mAdContainer = new FrameLayout(mActivity);
        mWindowView.addView(mAdContainer, adParams);

        int closeSize = ConvertUtils.dip2px(32);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.END | Gravity.TOP;
        // The button sits in the 40dp inset, 20dp from the top and end, and partly overlaps the
        // ad's corner.
        closeParams.setMargins(0, margin / 2, margin / 2, 0);
        mCloseButton = new TextView(mActivity);
        mCloseButton.setGravity(Gravity.CENTER);
        mCloseButton.setTextColor(Color.WHITE);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the seconds run, the button does not close.
                if (!mCountingDown) {
                    close();
                }
            }
        });
        mWindowView.addView(mCloseButton, closeParams);
    }

    @Override
    public void setAdView(View adView) {
        // Any earlier ad view is removed, so the container holds only the newest one.
        mAdContainer.removeAllViews();
        mAdContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        if (mShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        mActivity.getWindowManager().addView(mWindowView, params);
        mShowing = true;

        // Countdown seconds of zero or less skip the countdown and show the close icon at once.
        if (mSptCountdown && mCountDownMax > 0) {
            mCountingDown = true;
            // Clears a close icon left from an earlier showing, so the digits are visible.
            mCloseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mCloseButton.setBackgroundResource(R.drawable.ad_countdown_background);
            mCloseButton.setText(String.valueOf(mCountDownMax));
            // The long literal keeps seconds times 1000 from overflowing int for large values.
            mCountDownTimer = new CountDownTimer(mCountDownMax * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the remaining time up: 2300ms left shows 3, and the last second shows
                    // 1 rather than 0.
                    mCloseButton.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    showCloseIcon();
                }
            }.start();
        } else {
            showCloseIcon();
        }
    }

    private void showCloseIcon() {
        mCountingDown = false;
        mCloseButton.setText("");
        mCloseButton.setBackgroundResource(R.drawable.ad_close_background);
        mCloseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ad_close, 0, 0, 0);
    }

    @Override
    public void close() {
        if (!mShowing) {
            return;
        }
        // Cancelling first stops onFinish from touching the views after the window is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mActivity.getWindowManager().removeViewImmediate(mWindowView);
        // mShowing is cleared before the listener runs, so the listener may call show again. A
        // countdown cut short leaves mCountingDown set, but the next show resets it either way.
        mShowing = false;
        mWindowStateListener.onWindowClose();
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    public interface WindowStateListener {
        void onWindowClose();
    }
}
