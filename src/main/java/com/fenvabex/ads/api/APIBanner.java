/*
 * Shows an API ad as a single image inside the banner container inherited from BaseBnAd. Each show
 * starts a fresh ad request. APIAd answers through onAdLoaded, which runs intoView to download the
 * image. On success intoView fills the ImageView, reveals the container with its tag and the
 * optional close button, and marks the ad loaded. The current APIResponseHandler is replaced only
 * when a new image has arrived, so a click always goes to the ad that is on screen.
 */
package com.fenvabex.ads.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvabex.ads.BaseBnAd;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.common.NativeAd;
import com.fenvabex.network.callback.BitmapCallback;
import com.fenvabex.network.http.HttpUtils;

/**
 * api banner: the ad's image in the banner container.
 */
public class APIBanner extends BaseBnAd implements NativeAd<APIResponseHandler>, APIAdListener {

    private APIAd mApiAd;
    private APIResponseHandler apiResponseHandler;
    private ImageView mImage;

    public APIBanner(@NonNull Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected void createAd() {
        // createNativeView needs the container. If the container is still null at this point, no
        // image view is made and every later intoView reports a fill failure.
        super.createAd();
        mApiAd = new APIAd(mHostActivity, this);
        createNativeView();
    }

    @Override
    protected void loadAd() {
        mApiAd.load(AdPositionType.BANNER);
    }

    @Override
    protected boolean showAd(String params) {
        // A new ad is requested on every show. The base class's own show logic then decides the
        // return value.
        loadAd();
        return super.showAd(params);
    }

    @Override
    public AdSourceType adSourceType() {
        return AdSourceType.API;
    }

    @Override
    public void createNativeView() {
        if (mBnAdRealContainer == null) {
            return;
        }
        mImage = new ImageView(mHostActivity);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setAdjustViewBounds(true);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first image arrives there is no handler, so clicks do nothing. After
                // that, a click reports the click URLs, opens the landing page, then calls
                // clickRefresh.
                if (apiResponseHandler != null) {
                    apiResponseHandler.onAdClicked(v);
                    apiResponseHandler.onAdJumpLandingPage();
                    clickRefresh();
                }
            }
        });
        // The image takes the container's height. With adjustViewBounds its width follows the
        // image's aspect ratio.
        mBnAdRealContainer.addView(mImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void intoView(final APIResponseHandler data) {
        String imageUrl = data.getImageUrl();
        // A null mImage means createNativeView found no container, so the ad cannot be shown.
        if (imageUrl == null || mImage == null) {
            onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, "fill data failed. image url is null."));
            return;
        }
        HttpUtils.getInstance().get(this, imageUrl, null, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap response) {
                // The handler is assigned only once the bitmap is in hand. A failed download
                // therefore leaves the previous ad and its click target in place.
                apiResponseHandler = data;
                mImage.setImageBitmap(response);
                mBnAdRealContainer.setVisibility(View.VISIBLE);
                showBnAdNativeTag();
                if (mEnableCloseBT) {
                    showBnAdNativeCloseBt();
                }
                mAdIsLoaded = true;
                // A hidden banner still loads, but reports its impression only while on screen.
                if (adIsShow()) {
                    data.onAdExposured(mImage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, "image failed: " + t));
            }
        });
    }

    @Override
    public void onAdLoaded(APIResponseHandler apiAdResponse) {
        intoView(apiAdResponse);
    }

    /**
     * The banner stays as it is: empty until an ad comes.
     */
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
        super.destroy();
        if (mApiAd != null) {
            mApiAd.destroy();
        }
    }
}
