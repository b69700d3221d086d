/*
 * Splash base that moves to the next activity on the second next call, because the first call only
 * arms the jump flag. Pausing disarms the flag and resuming calls next, so a return from the
 * background arms it again rather than jumping. A limited ad also calls next.
 */
package com.fenvabex.ads;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.ISplash;

/**
 * 开屏广告抽象类
 */

public abstract class BaseSplash extends BaseAd implements ISplash {

    private Intent intent = null;
    
    public BaseSplash(@NonNull Activity hostActivity) {
        super(hostActivity);
    }

    protected int mTimeOut;

    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public BaseSplash setIntent(@NonNull Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public boolean adIsShow() {
        return false;
    }

    @Override
    public String getAdWH() {
        return null;
    }
    
    @Override
    public void close() {
    }
    
    @Override
    public void onResume() {
        next();
    }

    private boolean canJump;
    
    @Override
    public void onPause() {
        canJump = false;
    }

    @Override
    protected void onAdLimited() {
        super.onAdLimited();
        next();
    }

    @Override
    public AdPositionType adPositionType() {
        return AdPositionType.SPLASH;
    }
    
    @Override
    public void next() {
        if (canJump) {
            try {
                if (intent == null) {
                    // Without a supplied intent the target is com.fenvabex.AppActivity, looked up
                    // by name; the host is finished after starting it, unless it is already
                    // finishing or gone.
                    intent = new Intent(mHostActivity, Class.forName("com.fenvabex.AppActivity"));
                }
                if (mHostActivity != null && !mHostActivity.isFinishing()) {
                    mHostActivity.startActivity(intent);
                    mHostActivity.finish();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            canJump = true;
        }
    }

    public abstract boolean isNeedSkipView();
}
