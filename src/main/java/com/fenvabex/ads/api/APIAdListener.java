/*
 * Callbacks for one load result, then for each exposure and click of that ad.
 */
package com.fenvabex.ads.api;

import android.view.View;

/**
 * API广告的回调
 */
public interface APIAdListener {

    void onAdLoaded(APIResponseHandler apiAdResponse);

    void onFailed(APIAdErrorCode apiAdErrorCode);

    void onADClicked(View v);

    void onADExposure(View v);
}
