/*
 * Stand-in for Tencent's (GDT) banner, an ad network that never fills here: a load brings nothing.
 */
package wj.utils;

import android.app.Activity;
import android.util.Log;

import com.fenvabex.ads.BaseBnAd;
import com.fenvabex.ads.common.AdSourceType;

public class GDTBannerAd extends BaseBnAd {

    public GDTBannerAd(Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected void loadAd() {
        Log.d(TAG, "no fill for " + mPositionId);
    }

    @Override
    public AdSourceType adSourceType() {
        return AdSourceType.SDK;
    }
}
