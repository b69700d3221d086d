/*
 * Shows a full-screen splash ad inside a fixed container. onCreate drops duplicate launcher
 * starts, reads a splash order key from AdManagement and passes it to the subclass's createSplash,
 * which is expected to set mSplashAd. If that ad asks for a skip view, a tappable countdown label
 * is wired to advance the ad, but the timer starts only from onAdShowSuccess. Resume, pause and
 * destroy are forwarded to the ad, and the system bars are hidden on create and again on each
 * resume.
 */
package com.fenvabex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.ads.mg.AdManagement;

public abstract class BaseSplashActivity extends Activity {

    protected BaseSplash mSplashAd;
    private static final String TAG = BaseSplashActivity.class.getSimpleName();

    protected int splashCountMax;
    private TextView skipView;
    private ViewGroup rootViewGroup;

    private CountDownTimer countDownTimer;

    /**
     * True only when this activity is not the task root yet was started by a MAIN/LAUNCHER intent,
     * i.e. a launcher tap reached an app task that is already running.
     */
    protected boolean isInvalidIntent() {
        boolean isInvalid = false;
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                isInvalid = true;
            }
        }
        return isInvalid;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing early leaves mSplashAd and the timer null, which the null checks in the later
        // lifecycle methods rely on.
        if (isInvalidIntent()) {
            Log.d("Activity ..", "app intent is invalid ");
            finish();
            return;
        }

        hideNavigation();

        setContentView(R.layout.activivty_splash);

        rootViewGroup = findViewById(R.id.fm_ad_container);

        // Any failure while reading the config is swallowed and leaves key null, so createSplash
        // must accept a null key.
        String key = null;
        try {
            AdFunctionParam adFunctionParam = AdManagement.getInstance().getAdFunctionParam();
            key = adFunctionParam.getSplashOrder();
        } catch (Exception e) {
        }

        createSplash(key);

        if (mSplashAd != null) {
            // The root view is set before create() and before show(), so the ad has its container
            // before it renders.
            mSplashAd.setRootView(rootViewGroup).create();
            if (mSplashAd.isNeedSkipView()) {
                skipView = findViewById(R.id.skipView);

                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSplashAd.next();
                    }
                });

                AdFunctionParam adFunctionParam = mSplashAd.getAdFunctionParam();
                if (adFunctionParam != null) {
                    splashCountMax = adFunctionParam.getSplashCountDownMax();
                }
                // A missing config or a zero value falls back to a 5-second countdown.
                if (splashCountMax == 0) {
                    splashCountMax = 5;
                }
                createTimeCountDown();
            }
            mSplashAd.show("");
        }


    }

    /**
     * This assumes onCreate already built the skip view and timer, which happens whenever
     * isNeedSkipView() returned true there.
     */
    public void onAdShowSuccess() {
        if (mSplashAd != null && mSplashAd.isNeedSkipView()) {
            skipView.setVisibility(View.VISIBLE);
            countDownTimer.start();
        }
    }

    private void createTimeCountDown() {
        // The duration is in milliseconds with one tick per second. For example, a value of 5
        // gives 5000 ms, and the label counts down using the whole seconds left.
        countDownTimer = new CountDownTimer(splashCountMax * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText("点击跳过（" + (millisUntilFinished / 1000) + "）");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the ad advances just as if the skip label had been
                // tapped.
                mSplashAd.next();
                skipView.setText("点击跳过");
            }
        };
    }

    @Override
    protected void onResume() {
        hideNavigation();
        super.onResume();
        if (mSplashAd != null) {
            mSplashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSplashAd != null) {
            mSplashAd.onPause();
        }
    }

    protected abstract void createSplash(String key);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks from touching the views or the ad after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    /**
     * 禁用home快捷key 与 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void hideNavigation() {
        //for new api versions.
        View decor = getWindow().getDecorView();
        // IMMERSIVE_STICKY exists only from KitKat on. Older versions get only the hide-navigation
        // flag, which the system clears on the next touch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
