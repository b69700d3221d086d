/*
 * Chooses the splash ad for the launch screen. createSplash builds an API splash and an SDK splash
 * from the shared AdManagement settings, then stores the one matching channelName in mSplashAd. An
 * empty or unknown channel skips the ad, and next() opens the main activity and finishes this one.
 */
package com.fenvabex.huawei;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvabex.ads.BaseSplashActivity;
import com.fenvabex.ads.api.APISplash;
import com.fenvabex.ads.common.AdBuilder;
import com.fenvabex.ads.common.AdIdBundle;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.ads.mg.AdManagement;

import org.json.JSONException;
import org.json.JSONObject;

import wj.utils.GDTGeneralFullScreenAd;

/**
 * 启动界面
 */
public class SplashActivity extends BaseSplashActivity {
    @Override
    protected void createSplash(String channelName) {
        AdControlParam adControl = AdManagement.getInstance().getAdControlParam();
        AdFunctionParam adFunction = AdManagement.getInstance().getAdFunctionParam();
        String ids = AdManagement.getInstance().getAdUnitIds();

        //1.API 广告
        APISplash apiSplashAd = new APISplash(this);
        //创建参数构建器
        AdBuilder apiBuilder = AdBuilder.create();
        apiSplashAd.setAdFunctionParam(adFunction)
                .setAdControlParam(adControl)
                .setAdBuilder(apiBuilder);

        // These stay empty when the id JSON lacks a key or fails to parse, so the SDK ad is still
        // built, just with empty ids.
        String gdtAppId = "";
        String gdtSplashId = "";
        try {
            JSONObject json = new JSONObject(ids);
            if (json.has("mediaId")) {
                gdtAppId = json.getString("mediaId");
            }

            if (json.has("ordinarySplashIds")) {
                gdtSplashId = json.getString("ordinarySplashIds");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //2.SDK 广告
        GDTGeneralFullScreenAd sdkSplashAd = new GDTGeneralFullScreenAd(this);
        sdkSplashAd.setAdControlParam(adControl)
                .setAdFunctionParam(adFunction)
                .setAdBuilder(AdBuilder.create()
                .setAdIdBundle(new AdIdBundle(gdtAppId, gdtSplashId)));

        // Both ads are built before this check, so an empty channel discards them. The match is
        // case-sensitive: "SDK" keeps sdkSplashAd, while "sdk" falls to default.
        if (TextUtils.isEmpty(channelName)) {
            next();
            return;
        }

        switch (channelName) {
            case "API":
                mSplashAd = apiSplashAd;
                break;

            case "SDK":
                mSplashAd = sdkSplashAd;
                break;

            default:
                next();
                break;
        }
    }


    /**
     * 开屏启动下一个Activity
     */
    private void next() {
        try {
            // The target class is looked up by name at run time; if it is absent, the exception is
            // only printed and the splash stays open.
            Intent intent = new Intent(SplashActivity.this, Class.forName("com.fenvabex.AppActivity"));
            // After the first call, finish() makes isFinishing() true, so a second next() does not
            // launch the activity again.
            if (!isFinishing()) {
                    startActivity(intent);
                    finish();
                }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
