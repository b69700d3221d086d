/*
 * Sets up the banner and interstitial ads for a Huawei build and answers messages from the game.
 * start reads ad settings and unit ids from AdManagement, builds an API ad and an SDK ad of each
 * kind, and puts each pair in a dispatcher (mBnAd, mInterAd) that later messages show, close or
 * query. Lifecycle callbacks forward to HmsManager after the superclass runs. sendMail swaps a
 * store link on the HUAWEI_GAME channel; payment, notification and OBB hooks do nothing.
 */
package com.fenvabex.huawei;

import android.os.Message;

import com.fenvabex.ads.api.APIBanner;
import com.fenvabex.ads.api.APIInterstitial;
import com.fenvabex.ads.common.AdBuilder;
import com.fenvabex.ads.common.AdIdBundle;
import com.fenvabex.ads.dispatch.BnAdDispatch;
import com.fenvabex.ads.dispatch.InterAdDispatch;
import com.fenvabex.ads.mg.AdControlParam;
import com.fenvabex.ads.mg.AdFunctionParam;
import com.fenvabex.ads.mg.AdManagement;
import com.fenvabex.huawei.support.HmsManager;
import com.fenvabex.sdk.promo.LBPromo;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import wj.utils.GDTBannerAd;
import wj.utils.GDTNativeInterAd;
import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class WJUtilsHuaweiGame extends WJUtils {

    private static final String GOOGLE_PLAY_URL = "https://play.google.com/";
    private static final String HUAWEI_STORE_URL = "http://app.hicloud.com/";

    private BnAdDispatch mBnAd;
    private InterAdDispatch mInterAd;

    @Override
    public void start(WJUtilsInterface activity) {
        super.start(activity);
        // Ids default to empty strings. Only the JSON calls can throw here, so on bad JSON the ads
        // are still built with the params already fetched and with any ids read before the
        // failure.
        String gdtAppId = "";
        String gdtBannerId = "";
        String gdtInterId = "";
        AdControlParam adControl = null;
        AdFunctionParam adFunction = null;
        try {
            adControl = AdManagement.getInstance().getAdControlParam();
            adFunction = AdManagement.getInstance().getAdFunctionParam();
            String ids = AdManagement.getInstance().getAdUnitIds();
            JSONObject json = new JSONObject(ids);

            if (json.has("mediaId")) {
                gdtAppId = json.getString("mediaId");
            }

            if (json.has("ordinaryBanIds")) {
                gdtBannerId = json.getString("ordinaryBanIds");
            }

            if (json.has("nativeInterIds")) {
                gdtInterId = json.getString("nativeInterIds");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //1.API Banner
        APIBanner bannerApiAd = new APIBanner(getActivity());
        bannerApiAd.setAdBuilder(AdBuilder.create())
                .setRootView(getAbsLayout())
                .setAdControlParam(adControl)
                .setAdFunctionParam(adFunction)
                .create();

        //2.SDK Banner
        GDTBannerAd bannerSdkAd = new GDTBannerAd(getActivity());
        // The SDK ads get mediaId as their app id plus their own unit id, while the API ads take
        // an empty AdBuilder with no ids.
        bannerSdkAd.setAdBuilder(AdBuilder.create()
                .setAdIdBundle(new AdIdBundle(gdtAppId, gdtBannerId)))
                .setRootView(getAbsLayout())
                .setAdControlParam(adControl)
                .setAdFunctionParam(adFunction)
                .create();

        //3.API Inter
        APIInterstitial interApiAd = new APIInterstitial(getActivity());
        interApiAd.setAdBuilder(AdBuilder.create())
                .setAdControlParam(adControl)
                .setAdFunctionParam(adFunction)
                .create();

        //4.native Inter
        GDTNativeInterAd interSdkAd = new GDTNativeInterAd(getActivity());
        interSdkAd.setAdBuilder(AdBuilder.create()
                .setAdIdBundle(new AdIdBundle(gdtAppId, gdtInterId)))
                .setAdControlParam(adControl)
                .setAdFunctionParam(adFunction)
                .create();


        //5.dispatch
        mBnAd = new BnAdDispatch();
        // Each dispatcher gets the same control and function params as its ads, and sort() is
        // called last, once all ads and params are in place.
        mBnAd.addAds(bannerApiAd);
        mBnAd.addAds(bannerSdkAd);
        mBnAd.setAdControlParam(adControl);
        mBnAd.setAdFunctionParam(adFunction);
        mBnAd.sort();

        // interstitial dispatch
        mInterAd = new InterAdDispatch();
        mInterAd.addAds(interApiAd);
        mInterAd.addAds(interSdkAd);
        mInterAd.setAdControlParam(adControl);
        mInterAd.setAdFunctionParam(adFunction);
        mInterAd.sort();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The HmsManager create hook is called from onStart, so it runs on every start of the
        // activity, not only once.
        HmsManager.INST.onCreat(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        HmsManager.INST.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        HmsManager.INST.onPause(getActivity());
    }

    /**
     * The onActivity* hooks stay empty; this class reacts through the public lifecycle overrides
     * above and below instead.
     */
    @Override
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityStart() {

    }

    @Override
    protected void onActivityStop() {

    }

    @Override
    protected void onActivityPause() {

    }

    @Override
    protected void onActivityResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBnAd and mInterAd are created only in start, so this assumes start has already run.
        mBnAd.destroy();
        mInterAd.destroy();
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        // The superclass gets the first claim on each message. Only codes it leaves unhandled
        // reach the switch, and value is the Bundle's "param" string, which is null if absent.
        if (super.onHandleMessage(msg)) return true;
        String value;
        int actiontype = msg.what;
        value = msg.getData().getString("param");
        switch (actiontype) {
            case 12:
                mBnAd.show(value);
                break;
            case 13:
                mBnAd.close();
                break;
            // Codes 19, 20, 21 and 25 return true without doing anything, while unknown codes
            // return false.
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 35:
                mBnAd.destroy();
                break;
            case 25:
                break;
            case 31:
            case 51:
                WJLog.LOGD("show xunfei ad.");
                showInter();
                break;
            case 2:
                sendMail(value);
                break;
            default:
                return false;
        }
        return true;
    }

    private void showInter() {
        // If the promo is not limited and LBPromo shows its own interstitial, that takes the place
        // of the ad. When promoIsLimited() is true, LBPromo is never asked and the dispatcher's ad
        // is shown.
        if (!mInterAd.promoIsLimited() && LBPromo.getInstance().showInterstitial()) return;
        mInterAd.show(null);
    }

    public static void sendMail(String param) {
        String mailto = null;
        String subject = null;
        String text = null;
        String attachment = null;
        String[] values = param.split("\\|");
        if (!"".equals(values[0])) {
            mailto = values[0];
        }
        if (values.length >= 2) {
            subject = values[1];
        }
        if (values.length >= 3) {
            text = values[2];
        }
        if (values.length >= 4) {
            attachment = values[3];
        }

        // Everything from the first GOOGLE_PLAY_URL onward is cut and replaced by HUAWEI_STORE_URL
        // + "app/C" + the app's HMS app id meta-data. For example, "Get it: " + GOOGLE_PLAY_URL +
        // "x" keeps only "Get it: " before the new link.
        if ("HUAWEI_GAME".equals(getAppFenvabexChannel()) && text != null && text.contains(GOOGLE_PLAY_URL)) {
            text = text.substring(0, text.indexOf(GOOGLE_PLAY_URL));
            text += HUAWEI_STORE_URL + "app/C" + AppInfoUtils.getMetaDataString("com.huawei.hms.client.appid");
        }

        // A null mailto is passed as a null recipient array, not as an array holding null.
        sendMail(mailto == null ? null : new String[]{mailto}, subject, text, attachment);
    }

    @Override
    protected String onHandleRetStringMessage(int actiontype, String value) {
        String result = null;
        switch (actiontype) {
            case 105:
                result = DeviceUtils.getDeviceIdV2();
                break;
            case 52:
                result = isInternetConnected() ? "1" : "0";
                break;
            case 57:
            case 36:
                result = "N";
                if (mBnAd.adIsShow()) result = "Y";
                break;
            case 79:
                result = "0";
                break;
            case 102:
                result = mBnAd.getAdWH();
                break;
        }
        // Unlisted codes, and listed ones whose result is still null, fall back to the superclass.
        // Codes 57 and 36 both answer "Y" or "N" for banner visibility.
        if (result == null) {
            result = super.onHandleRetStringMessage(actiontype, value);
        }
        return result;
    }

    @Override
    protected String getPlatformMoreGameUrl() {
        return null;
    }

    @Override
    protected boolean canExitGame() {
        return true;
    }

    @Override
    public String getStoreName() {
        return "google";
    }

    @Override
    public String getPlatformName() {
        return "googleplay";
    }

    @Override
    public void extractObbFile() {
        // do none
    }

    @Override
    public void registerNotification() {
    }

    ////////////////////////////////////////////IAP////////////////////////////////////
    @Override
    public void registerIap() {

    }

    @Override
    public void unRegisterIap() {

    }

    @Override
    protected void requestIap(String value) {

    }
}
