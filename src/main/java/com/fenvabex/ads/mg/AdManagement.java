/*
 * Fetches ad control parameters and ad unit ids from a configurable server, caches each raw
 * response string through SPUtils, and turns the cached control response into AdControlParam and
 * AdFunctionParam objects. A single shared instance is used: init starts the first fetch, onPause
 * records a timestamp, and onResume refetches once five minutes have passed since that pause. When
 * a control response arrives it is stored, both parameter objects are rebuilt from the stored
 * string, and every registered DataObserver is told. The getters rebuild from the cache when no
 * object exists yet, so a stored value can be used before any fetch finishes.
 */
package com.fenvabex.ads.mg;

import android.annotation.SuppressLint;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvabex.network.callback.StringCallback;
import com.fenvabex.network.http.HttpRequest;
import com.fenvabex.network.http.HttpUtils;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：通过服务端控制广告投放
 */
public class AdManagement {
    private final static String TAG = AdManagement.class.getSimpleName();
    /**
     * Resolved once when the class loads. URL_SDK and URL_IDS are appended directly, so a manifest
     * override must end with a slash as the default does.
     */
    private final static String HOST = hostSetting("http://api.example:28080/ad_management/");
    // 广告控制参数
    private final static String URL_SDK = "app/ad_manage_info";
    private final static String MODULE_TAG = "ad_management";

    // 广告id
    private final static String URL_IDS = "app/sdk/ad_ids";

    // 广告控制参数数据在SharedPreferences中的key
    private final static String RESPONSE_TAG_AD_CONTROL = "ad_control_params";
    // 广告unit id数据在SharedPreferences中的key
    private final static String RESPONSE_TAG_IDS = "params_ad_ids";

    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private final static long MIN_WAIT_TIME = 1000L * 60 * 5;

    /**
     * Observers are only ever added, and they are notified in registration order after each
     * control response is saved.
     */
    private List<DataObserver> mDataObserver = new ArrayList<>();

    private boolean isPaused;   // 标记当前app是否处于暂停状态
    private long mPauseTime;    // activity pause的时间点

    private static AdManagement sInstance = null;
    private AdControlParam mAdControlParam; // 广告控制参数
    private AdFunctionParam mAdFunctionParam; // 广告功能控制

    private AdManagement() {
    }

    // The manifest's FENVABEX_AD_MANAGEMENT_HOST, when set, takes the given host's place.
    private static String hostSetting(String host) {
        String setting = AppInfoUtils.getMetaDataString("FENVABEX_AD_MANAGEMENT_HOST");
        return TextUtils.isEmpty(setting) ? host : setting;
    }

    public void addDataObserver(DataObserver dataObserver) {
        mDataObserver.add(dataObserver);
    }

    public static synchronized AdManagement getInstance() {
        if (sInstance == null) {
            sInstance = new AdManagement();
        }
        return sInstance;
    }

    @SuppressLint("MissingPermission")
    private void syncAdManagementParam() {
        // 以下渠道不同步广告管理参数
        if ("GOOGLE_PLAY".equals(AppInfoUtils.getFenvabexChannel())
                || "AMAZON".equals(AppInfoUtils.getFenvabexChannel())
                || "SAMSUNG".equals(AppInfoUtils.getFenvabexChannel())) {
            return;
        }

        // 获取广告控制参数
        getSdkControlParams();
        // 获取广告id列表
        getAdUnitId();
    }

    public void init() {
        syncAdManagementParam();
    }

    // 在activity中的onResume进行调用
    public void onResume() {
        // 暂停超过5分钟后重新请求
        if (isPaused && (System.currentTimeMillis() - mPauseTime) >= MIN_WAIT_TIME) {
            syncAdManagementParam();
        }
    }

    public void onPause() {
        isPaused = true;
        mPauseTime = System.currentTimeMillis();
    }

    /**
     * 获取广告控制参数
     */
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    private void getSdkControlParams() {
        // The query identifies channel, package and device; the device id call is why the method
        // carries the phone-state permission annotation.
        HttpRequest request = new HttpRequest.ClientBuilder()
                .addUrlParams("channel", AppInfoUtils.getFenvabexChannel())
                .addUrlParams("appid", AppInfoUtils.getPackageName())
                .addUrlParams("uuid", DeviceUtils.getDeviceIdV2())
                .build();

        HttpUtils.getInstance().get(MODULE_TAG, HOST + URL_SDK, request, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {

                // Failures are only logged; the previously cached response stays in place.
                if (throwable != null) {
                    Log.e(TAG, "unitIds init failed. " + throwable.getMessage());
                }
            }

            @Override
            public void onSuccess(String res) {
                // 将内容存在本地
                saveData(RESPONSE_TAG_AD_CONTROL, res);
            }

        });
    }

    /**
     * 获取广告unit id等信息
     */
    private void getAdUnitId() {
        HttpRequest request = new HttpRequest.ClientBuilder()
                .addUrlParams("appPkgName", AppInfoUtils.getPackageName())
                .build();

        HttpUtils.getInstance().get(MODULE_TAG, HOST + URL_IDS, request, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    Log.e(TAG, "unitIds init failed. " + throwable.getMessage());
                }
            }

            @Override
            public void onSuccess(String res) {
                Log.d(TAG, "onSuccess: " + res);
                // 将内容存在本地
                saveData(RESPONSE_TAG_IDS, res);
            }

        });
    }

    private void saveData(String key, String res) {
        // Written before the rebuild because the converters read the value back from SPUtils
        // rather than taking it as an argument.
        SPUtils.getInstance().put(key, res);
        if (RESPONSE_TAG_AD_CONTROL.equals(key)) {
            // 参数更新后，重新计算生成一份转换后的参数
            getTransformedParam();
            if (mDataObserver.size() > 0) {
                for (DataObserver dataObserver : mDataObserver) {
                    dataObserver.onChange();
                }
            }
        } else if (RESPONSE_TAG_IDS.equals(key)) {
            // 暂不处理
        }
    }

    /**
     * 转换后的广告控制参数
     */
    public AdControlParam getAdControlParam() {
        // A null result is not remembered. While the stored response is missing or unparsable,
        // each call retries the conversion and may still return null.
        if (mAdControlParam == null) {
            // 如果参数为空，允许重新生成一份
            getTransformedParam();
        }

        return mAdControlParam;
    }

    public AdFunctionParam getAdFunctionParam() {
        if (mAdFunctionParam == null) {
            // 如果参数为空，允许重新生成一份
            getTransformedParam();
        }

        return mAdFunctionParam;
    }

    /**
     * 广告unit id 串
     */
    public String getAdUnitIds() {
        // Returns the raw ids response string, or an empty string when nothing has been stored.
        return SPUtils.getInstance().getString(RESPONSE_TAG_IDS, "");
    }

    /**
     * Each converter parses the cached string separately, so the two objects come from the same
     * stored value but can fail independently.
     */
    private void getTransformedParam() {
        mAdControlParam = conver2CotrolParams();
        mAdFunctionParam = conver2FunctionParams();
    }


    /**
     * 获取本地缓存中的服务器系统返回的jsonbean
     */
    private ResponseAdControl getOriginalParams() throws IOException, IllegalArgumentException {
        ResponseAdControl responseAdControl = null;
        String jsonStr = SPUtils.getInstance().getString(RESPONSE_TAG_AD_CONTROL);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(TAG, "ad management param is null. ");
        } else {
            ObjectMapper mapper = new ObjectMapper();
            // Extra fields in the server JSON are ignored instead of failing the parse.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            responseAdControl = mapper.readValue(jsonStr, ResponseAdControl.class);
        }
        return responseAdControl;
    }

    /**
     * 获取封装后的广告投放控制参数
     */
    private AdControlParam conver2CotrolParams() {
        AdControlParam params = null;
        try {
            // With nothing cached this is null, so the first getter call throws. The catch below
            // turns that into a null result, as it does for a missing section or malformed JSON.
            ResponseAdControl responseAdControl = AdManagement.getInstance().getOriginalParams();
            // 工作日限制时间段
            String workdayPeriodLimit = responseAdControl.getApiManageInfo().getShieldedWorkdays();
            // 限制日期
            String customDayLimit = responseAdControl.getApiManageInfo().getShieldedDate();
            // 日期范围内的指定时间段
            String customPeriodLimit = responseAdControl.getApiManageInfo().getShieldedPeriod();
            // api接口广告（用户行为广告）是否开启
            boolean apiAdIsOpen = responseAdControl.getApiManageInfo().isIfAdOpen();
            // 当天是不是工作日
            boolean NowIsWorkDay = responseAdControl.getApiManageInfo().isWorkday();
            // api插页广告间隔
            int interInterval = responseAdControl.getApiManageInfo().getInterInterval();

            // 通用广告是否开启
            boolean adIsOpen = responseAdControl.getSdkManageInfo().isIfAdOpen();

            // 插页广告和开屏广告的投放控制参数
            int promoAdShowTiming = responseAdControl.getChannelManageInfo().getInterInterDisInterval();
            // 一般性广告刷新时限
            int commonAdCD = responseAdControl.getChannelManageInfo().getInterNatiInterval();

            // interInterval fills the apiInterAdCD slot; the two channel-section values fill
            // commonAdCD and promoAdShowTiming.
            params = new AdControlParam(workdayPeriodLimit, customDayLimit, customPeriodLimit, adIsOpen, apiAdIsOpen, NowIsWorkDay, interInterval, commonAdCD, promoAdShowTiming);
        } catch (Exception e) {
            Log.e(TAG, "get control param failed.");
        }
        return params;
    }

    /**
     * 获取封装后的广告功能控制参数
     */
    private AdFunctionParam conver2FunctionParams() {
        AdFunctionParam functionParams = null;
        try {
            ResponseAdControl responseAdControl = AdManagement.getInstance().getOriginalParams();
            // All eight function values come from the channel manage info section alone.
            ResponseAdControl.ChannelManageInfo manageInfo = responseAdControl.getChannelManageInfo();
            functionParams = new AdFunctionParam(manageInfo.isBanIfDisCloseButt(), manageInfo.isBanIfClickRefresh(), manageInfo.getBanRefreshInterval(),
                    manageInfo.getSplashCloseCountdown(), manageInfo.getInterCloseCountdown(), manageInfo.getBanOriginPriority(), manageInfo.getInterOriginPriority(),
                    manageInfo.getSplashOriginPriority());
        } catch (Exception e) {
            Log.e(TAG, "get function param failed.");
        }
        return functionParams;
    }

    /**
     * Called synchronously inside saveData after both parameter objects have been rebuilt, so
     * observers can read fresh values from the getters.
     */
    public interface DataObserver {
        void onChange();
    }

}
