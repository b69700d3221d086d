/*
 * Shows a full-screen image splash ad fetched from an ad API, with a small tag view in the bottom
 * end corner. createAd builds the APIAd with this object as its listener, then adds both views to
 * mRootView, hidden. showAd only starts a SPLASH load and returns true before anything is fetched.
 * When the load reports back through onAdLoaded, intoView takes the first batch item and downloads
 * its image, falling back to its icon URL; only a decoded bitmap makes both views visible and
 * reports exposure. A missing URL or a failed download hands off to the next splash source through
 * next().
 */
package com.fenvabex.ads.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvabex.ads.BaseSplash;
import com.fenvabex.ads.BaseSplashActivity;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.ads.common.AdSourceType;
import com.fenvabex.ads.common.NativeAd;
import com.fenvabex.network.callback.BitmapCallback;
import com.fenvabex.network.http.HttpUtils;

/**
 * api
 */
public class APISplash extends BaseSplash implements NativeAd<APIResponseHandler>, APIAdListener {
    private APIAd mApiAd;

    /**
     * Response of the latest load, set in intoView and read by the click listener, so a click
     * before any load does nothing.
     */
    private APIResponseHandler apiResponseHandler;

    private ImageView mImage;


    public APISplash(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public boolean isNeedSkipView() {
        return true;
    }

    @Override
    protected void createAd() {
        mApiAd = new APIAd(mHostActivity, this);
        createNativeView();
    }

    @Override
    protected void loadAd() {
        mApiAd.load(AdPositionType.SPLASH);
    }

    @Override
    protected boolean showAd(String showId) {
        // Returns true as soon as the request starts, so the caller sees success even if the ad
        // later fails and falls through to next().
        loadAd();
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // Clears the image and tag views added by createNativeView; failures here are only
            // printed, so teardown never throws out of destroy.
            if (mRootView != null) {
                mRootView.removeAllViews();
            }

            if (mApiAd != null) {
                mApiAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdPositionType adPositionType() {
        return AdPositionType.SPLASH;
    }

    @Override
    public AdSourceType adSourceType() {
        return AdSourceType.API;
    }

    @Override
    public boolean adIsShow() {
        // View.isShown is true only while the image is visible and attached under visible
        // ancestors, so this stays false until a bitmap has been shown.
        return mImage.isShown();
    }

    @Override
    public void createNativeView() {
        final View adTagView = getTagView();

        final FrameLayout.LayoutParams tagParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                       FrameLayout.LayoutParams.WRAP_CONTENT);
        // The tag sits in the bottom end corner over the image and stays hidden until the bitmap
        // arrives.
        tagParam.gravity = Gravity.END | Gravity.BOTTOM;

        adTagView.setVisibility(View.GONE);


        mImage = new ImageView(mHostActivity);
        // FIT_XY stretches the bitmap to fill the whole root view regardless of its aspect ratio.
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mImage.setVisibility(View.GONE);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiResponseHandler != null) {
                    // A click both records the click and opens the landing page through the
                    // handler.
                    apiResponseHandler.onAdClicked(v);
                    apiResponseHandler.onAdJumpLandingPage();
                }
            }
        });

        mRootView.addView(mImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                             ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the image, so the tag is drawn above it.
        mRootView.addView(adTagView, tagParam);
    }


    @Override
    public void intoView(final APIResponseHandler data) {
        // Stored before parsing, so clicks on the image reach this response even if later steps
        // fail.
        apiResponseHandler = data;

        try {
            APIResponse response = data.getApiResponse();
            AdData adData = response.getAd();
            if (adData.getBatch_cnt() > 0) {
                // Only the first batch entry is used; its image URL is preferred and its icon URL
                // is the fallback.
                AdData.BatchMaBean maBean = adData.getBatch_ma().get(0);
                String imageUrl = maBean.getImage();
                if (imageUrl == null) imageUrl = maBean.getIcon();

                if (imageUrl == null) {
                    // FILL_DATA_FAILED is the code that onFailed() turns into next().
                    onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, "fill data failed." +
                            "image url is null."));
                }
                else {
                    // The downloaded bitmap arrives in the callback below, and a network failure
                    // skips straight to the next source.
                    HttpUtils.getInstance().get(this, imageUrl, null, new BitmapCallback() {
                        @Override
                        public void onFailure(Throwable t) {
                            next();
                        }

                        @Override
                        public void onSuccess(Bitmap response) {
                            // Any exception while attaching the bitmap or notifying also falls
                            // back to next().
                            try {
                                mImage.setImageDrawable(new BitmapDrawable(mImage.getResources(),
                                                                           response));
                                mImage.setVisibility(View.VISIBLE);
                                getTagView().setVisibility(View.VISIBLE);

                                // Exposure is reported only after the image has been made visible.
                                apiResponseHandler.onAdExposured(mImage);

                                // Only a BaseSplashActivity host is told that the splash showed
                                // successfully.
                                if (mHostActivity instanceof BaseSplashActivity) {
                                    ((BaseSplashActivity) mHostActivity).onAdShowSuccess();
                                }
                            }
                            catch (Exception e) {
                                next();
                            }
                        }
                    });
                }
            }
        }
        catch (Exception e) {
            // Parsing errors, such as a missing ad or a batch list emptier than its count, are
            // printed and leave the splash unshown.
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // do nothing
    }

    @Override
    protected void onAdLimited() {
        super.onAdLimited();
    }

    @Override
    public void onAdLoaded(APIResponseHandler apiAdResponse) {
        Log.d(TAG, "onAdLoaded: ");
        // A loaded response goes straight into intoView, with no separate load-then-show step.
        intoView(apiAdResponse);
    }

    @Override
    public void onFailed(APIAdErrorCode apiAdErrorCode) {
        Log.e(TAG, "onFailed: " + apiAdErrorCode);
        // Only FILL_DATA_FAILED moves on to the next source; other codes are only logged.
        if (apiAdErrorCode.getErrorCode() == APIAdErrorCode.FILL_DATA_FAILED) {
            next();
        }

    }

    @Override
    public void onADClicked(View v) {
        Log.d(TAG, "onADClicked: ");
    }

    @Override
    public void onADExposure(View v) {
        Log.d(TAG, "onADExposure: ");
    }
}
