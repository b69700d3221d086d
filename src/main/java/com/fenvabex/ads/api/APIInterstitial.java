/*
 * Shows an API ad as an image in the window of the base class's mAdDisplayer. showAd only starts a
 * request. When APIAd delivers an ad, intoView downloads its image and puts it into the ImageView
 * that was handed to the displayer at creation. It then opens the window and reports the
 * impression at once. Whether the ad counts as shown depends only on the displayer's isShowing.
 */
package com.fenvabex.ads.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenvabex.ads.BaseInterAd;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.common.NativeAd;
import com.fenvabex.network.callback.BitmapCallback;
import com.fenvabex.network.http.HttpUtils;

/**
 * api 插屏: the ad's image in the interstitial window.
 */
public class APIInterstitial extends BaseInterAd implements NativeAd<APIResponseHandler>, APIAdListener {

    private APIAd mApiAd;
    private APIResponseHandler apiResponseHandler;
    private ImageView mImage;

    public APIInterstitial(@NonNull Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected void createAd() {
        // This must run before createNativeView, which calls mAdDisplayer.setAdView and would
        // throw if the displayer were still null.
        super.createAd();
        mApiAd = new APIAd(mHostActivity, this);
        createNativeView();
    }

    @Override
    protected void loadAd() {
        mApiAd.load(AdPositionType.INTERSTITIAL);
    }

    /**
     * Starts a request and reports true; the window shows once the image has come.
     */
    @Override
    protected boolean showAd(String params) {
        loadAd();
        return true;
    }

    @Override
    public AdSourceType adSourceType() {
        return AdSourceType.API;
    }

    @Override
    public boolean adIsShow() {
        // Shown means the displayer's window is up, not merely that an ad has loaded.
        return mAdDisplayer != null && mAdDisplayer.isShowing();
    }

    @Override
    public void createNativeView() {
        mImage = new ImageView(mHostActivity);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiResponseHandler != null) {
                    apiResponseHandler.onAdClicked(v);
                    apiResponseHandler.onAdJumpLandingPage();
                }
            }
        });
        // The same ImageView stays in the window across loads; each new ad only swaps its bitmap.
        mAdDisplayer.setAdView(mImage);
    }

    @Override
    public void intoView(final APIResponseHandler data) {
        String imageUrl = data.getImageUrl();
        // mImage needs no check here, unlike in the banner, because createNativeView always
        // creates it.
        if (imageUrl == null) {
            onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, "fill data failed. image url is null."));
            return;
        }
        HttpUtils.getInstance().get(this, imageUrl, null, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap response) {
                apiResponseHandler = data;
                mImage.setImageBitmap(response);
                // The impression is reported right after the window opens. A repeated load reports
                // again only through a new handler, since each handler reports once.
                mAdDisplayer.show();
                mAdIsLoaded = true;
                data.onAdExposured(mImage);
            }

            @Override
            public void onFailure(Throwable t) {
                onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, "image failed: " + t));
            }
        });
    }

    @Override
    public void onClose() {
        Log.d(TAG, "onClose: ");
        // Clears the flag that intoView set on success.
        mAdIsLoaded = false;
    }

    @Override
    public void onAdLoaded(APIResponseHandler apiAdResponse) {
        intoView(apiAdResponse);
    }

    @Override
    public void onFailed(APIAdErrorCode apiAdErrorCode) {
        Log.e(TAG, "onFailed: " + apiAdErrorCode);
    }

    @Override
    public void onADClicked(View v) {
        Log.d(TAG, "onADClicked: ");
    }

    @Override
    public void onADExposure(View v) {
        Log.d(TAG, "onADExposure: ");
    }

    @Override
    public void destroy() {
        // The window is closed first. Destroying mApiAd then drops its listener, so a late ad
        // answer no longer reaches intoView.
        if (mAdDisplayer != null) {
            mAdDisplayer.close();
        }
        super.destroy();
        if (mApiAd != null) {
            mApiAd.destroy();
        }
    }
}
