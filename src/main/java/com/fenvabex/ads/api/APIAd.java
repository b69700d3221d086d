/*
 * Fetches one ad for a position from the URL in the manifest meta-data FENVABEX_API_AD_URL,
 * sending the position name, the package name and a device id as query params. The answer is
 * parsed into an APIResponse. A usable ad is wrapped in an APIResponseHandler and passed to
 * onAdLoaded. A parse error, a network failure or an empty batch each ends in a single onFailed
 * with FILL_DATA_FAILED. The listener given here is handed on to the handler.
 */
package com.fenvabex.ads.api;

import android.app.Activity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvabex.ads.common.AdPositionType;
import com.fenvabex.network.callback.StringCallback;
import com.fenvabex.network.http.HttpRequest;
import com.fenvabex.network.http.HttpUtils;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;

/**
 * Asks the API ad server (the manifest's FENVABEX_API_AD_URL) for one ad of a position.
 */
public class APIAd {

    private static final String URL_KEY = "FENVABEX_API_AD_URL";

    private final Activity mActivity;
    private APIAdListener mListener;

    public APIAd(Activity activity, APIAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void load(AdPositionType positionType) {
        HttpRequest request = new HttpRequest.ClientBuilder()
                .addUrlParams("position", positionType.name())
                .addUrlParams("appPkgName", AppInfoUtils.getPackageName())
                .addUrlParams("uuid", DeviceUtils.getDeviceIdV2())
                .build();

        HttpUtils.getInstance().get(this, AppInfoUtils.getMetaDataString(URL_KEY), request, new StringCallback() {
            @Override
            public void onSuccess(String res) {
                APIResponse response;
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Unknown fields are ignored, so extra keys in the server's JSON do not turn a
                    // good answer into a parse failure.
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    response = mapper.readValue(res, APIResponse.class);
                } catch (Exception e) {
                    fail("bad answer: " + e.getMessage());
                    return;
                }
                // The handler always reads batch_ma.get(0), so this check makes sure that element
                // exists. A batch_cnt of 0 fails with "no ad." even when batch_ma has entries.
                if (response.getAd() == null || response.getAd().getBatch_cnt() <= 0
                        || response.getAd().getBatch_ma() == null || response.getAd().getBatch_ma().isEmpty()) {
                    fail("no ad.");
                } else if (mListener != null) {
                    mListener.onAdLoaded(new APIResponseHandler(mActivity, response, mListener));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                fail("no answer: " + t);
            }
        });
    }

    private void fail(String message) {
        // The same null check as the success path, so a failure after destroy is silent too.
        if (mListener != null) {
            mListener.onFailed(new APIAdErrorCode(APIAdErrorCode.FILL_DATA_FAILED, message));
        }
    }

    /**
     * Answers that come later are dropped.
     */
    public void destroy() {
        mListener = null;
    }
}
