/*
 * Stand-in for Tencent's (GDT) full-screen splash, an ad network that never fills here: show moves
 * on to the game.
 */
package wj.utils;

import android.app.Activity;
import android.util.Log;

import com.fenvabex.ads.BaseSplash;
import com.fenvabex.ads.common.AdSourceType;

public class GDTGeneralFullScreenAd extends BaseSplash {

    public GDTGeneralFullScreenAd(Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    public boolean isNeedSkipView() {
        return false;
    }

    @Override
    protected void createAd() {
    }

    @Override
    protected void loadAd() {
        Log.d(TAG, "no fill for " + mPositionId);
    }

    @Override
    protected boolean showAd(String params) {
        loadAd();
        next();
        return false;
    }

    @Override
    public AdSourceType adSourceType() {
        return AdSourceType.SDK;
    }
}
