/*
 * Stand-in for Tencent's (GDT) native interstitial, an ad network that never fills here: show
 * answers false.
 */
package wj.utils;

import android.app.Activity;
import android.util.Log;

import com.fenvabex.ads.BaseInterAd;
import com.fenvabex.ads.common.AdSourceType;

public class GDTNativeInterAd extends BaseInterAd {

    public GDTNativeInterAd(Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected void loadAd() {
        Log.d(TAG, "no fill for " + mPositionId);
    }

    @Override
    protected boolean showAd(String params) {
        loadAd();
        return false;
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
        return AdSourceType.NATIVE;
    }
}
