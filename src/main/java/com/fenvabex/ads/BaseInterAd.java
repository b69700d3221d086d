/*
 * Interstitial base that builds a window displayer only for native and API sources, and the
 * displayer's close event calls the subclass onClose; other sources get no displayer.
 */
package com.fenvabex.ads;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.fenvabex.ads.common.AdDisplayer;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.common.WMInterAdDisplayer;
import com.fenvabex.ads.mg.AdFunctionParam;

/**
 * 插屏广告抽象类
 */

public abstract class BaseInterAd extends BaseAd {

    protected AdDisplayer mAdDisplayer;

    public BaseInterAd(@NonNull Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected void createAd() {
        //原生及API插屏广告, 自定义实现父容器
        if (adSourceType().equals(AdSourceType.NATIVE) || adSourceType().equals(AdSourceType.API)) {
            // The close button countdown is enabled only when the configured maximum is above 0; a
            // missing parameter object leaves 0, which disables it.
            int countDownMax = 0;
            try {
                AdFunctionParam functionParam = getAdFunctionParam();
                countDownMax = functionParam.getInterCloseBtCountDownMax();
            }catch (Exception ignored) {
            }
            mAdDisplayer = new WMInterAdDisplayer(mHostActivity, new WMInterAdDisplayer.WindowStateListener() {
                @Override
                public void onWindowClose() {
                    onClose();
                }
            });
            mAdDisplayer.sptCountdown(countDownMax > 0);
            mAdDisplayer.setCountDownMaxTime(countDownMax);
            mAdDisplayer.create();
        }
    }
    
    /**
     * Interstitials report no size, and close does nothing here; closing goes through the
     * displayer window and onClose.
     */
    @Override
    public String getAdWH() {
        return null;
    }

    @Override
    public void close() {
    }
    
    @Override
    public AdPositionType adPositionType() {
        return AdPositionType.INTERSTITIAL;
    }

    public abstract void onClose();
}
