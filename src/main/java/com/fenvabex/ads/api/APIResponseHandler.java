/*
 * Wraps one parsed APIResponse and acts on its first ad, batch_ma[0], which APIAd checked exists
 * before creating the handler. Impression and click tracking each send a GET to every listed URL
 * and then notify the listener. The landing page opens through an ACTION_VIEW intent on the
 * activity. The listener is fixed at construction, so APIAd.destroy does not reach it.
 */
package com.fenvabex.ads.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.fenvabex.network.callback.StringCallback;
import com.fenvabex.network.http.HttpUtils;

import java.util.List;

/**
 * A loaded API ad: reports its exposure and clicks and opens its landing page.
 */
public class APIResponseHandler {

    private static final String TAG = APIResponseHandler.class.getSimpleName();

    private final Activity mActivity;
    private final APIResponse mApiResponse;
    private final APIAdListener mListener;
    /**
     * The flag is per handler. Each load creates a new handler, so each loaded ad reports one
     * impression.
     */
    private boolean mExposured;

    public APIResponseHandler(Activity activity, APIResponse apiResponse, APIAdListener listener) {
        mActivity = activity;
        mApiResponse = apiResponse;
        mListener = listener;
    }

    public APIResponse getApiResponse() {
        return mApiResponse;
    }

    /**
     * Reports the impression once.
     */
    public void onAdExposured(View view) {
        if (mExposured) {
            return;
        }
        // The flag is set before reporting, so a second call during the report returns early as
        // well.
        mExposured = true;
        report(firstAd().getImp_urls());
        mListener.onADExposure(view);
    }

    /**
     * There is no once-guard here: every click sends the click URLs again.
     */
    public void onAdClicked(View view) {
        report(firstAd().getClk_urls());
        mListener.onADClicked(view);
    }

    public void onAdJumpLandingPage() {
        String landingUrl = firstAd().getLanding_url();
        if (landingUrl == null) {
            return;
        }
        try {
            // Any installed app that handles the URL may open it. If there is none, the failure is
            // logged rather than thrown.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app opens " + landingUrl);
        }
    }

    /**
     * The ad's image, or its icon when it has none.
     */
    public String getImageUrl() {
        AdData.BatchMaBean ad = firstAd();
        // When both image and icon are null this returns null, and both callers treat that as a
        // fill failure.
        return ad.getImage() != null ? ad.getImage() : ad.getIcon();
    }

    private AdData.BatchMaBean firstAd() {
        return mApiResponse.getAd().getBatch_ma().get(0);
    }

    /**
     * Tracking is fire-and-forget: results are only logged, and an empty list sends nothing.
     */
    private void report(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            HttpUtils.getInstance().get(TAG, url, null, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "reported " + url);
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.e(TAG, "report failed " + url + ": " + t);
                }
            });
        }
    }
}
