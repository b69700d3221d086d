/*
 * Base game activity that creates one utility object in onCreate and starts it. It then runs the
 * subclass ad and purchase hooks and shows the splash. Later it forwards start, resume, pause,
 * stop, destroy and activity results to that same object. It answers the utility callback
 * interface mostly with empty or false defaults, except that onBeforeHandleMessage claims the four
 * recording and playback message codes. Destruction unregisters purchases, tears down the utility
 * object and then kills the process.
 */
package com.fenvabex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;

import com.fenvabex.princessvacation2.R;
import com.libiitech.LBTalking;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public abstract  class BaseActivity<T extends WJUtils> extends Cocos2dxActivity implements WJUtilsInterface {

    protected abstract T getWJUtilsInstance();

    private T wjutils;

    protected abstract void initIap(T wjutils);

    protected abstract void initAD(T wjutils);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The later lifecycle methods dereference this field, so it must be set before any of them
        // run; start, the two hooks and the splash then run in this order.
        wjutils = getWJUtilsInstance();
        wjutils.start(this);
        initAD(wjutils);
        initIap(wjutils);
        startSplash(wjutils);
    }

    /**
     * 初始化启动页, 子类可覆写该方法
     */
    protected void startSplash(T wjUtils) {
        // Reads the splash options from resources; the game code is passed only when its switch
        // resource is true, otherwise null is passed.
        boolean healthNotice = getResources().getBoolean(R.bool.fenvabex_health_notice_switch);
        String gameCode = getResources().getString(R.string.fenvabex_game_code);
        boolean gameCodeSwitch = getResources().getBoolean(R.bool.fenvabex_game_code_switch);
        if (!gameCodeSwitch) {
            gameCode = null;
        }
        wjutils.playFenvabexSound();
        wjutils.showSplashView(0, healthNotice, gameCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wjutils.onStart();
        // Sets the session continuation window to 30 * 1000 = 30,000 ms.
        MobclickAgent.setSessionContinueMillis(30*1000L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wjutils.onResume();
        /* 友盟统计时长 */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        wjutils.onPause();
        super.onPause();
        /* 友盟统计时长 */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        wjutils.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        wjutils.unRegisterIap();
        wjutils.onDestroy();
        super.onDestroy();
        // Ends the whole app process after teardown, so no in-memory state outlives this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        wjutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The utility object may consume the back key: a return of "1" skips the default back
        // handling, and any other value, including null, falls through to it.
        if (wjutils != null && "1".equals (wjutils.onBackKeyPressed())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void moregameDialogOpened() {
    }

    public void moregameAppClicked(String pkgName) {
    }

    public void iapSuccess(String request) {
    }

    @Override
    public boolean onShowARCameraDialog(Uri uri, String desDir) {
        return false;
    }

    @Override
    public boolean onBeforeShowARDialogPrompt(String desDir) {
        return false;
    }

    @Override
    public boolean onARCameraComplete(String desDir) {
        return false;
    }

    /**
     * 处理Message之前, 先处理录音相关消息
     *
     * @param msg
     * @return
     */
    @Override
    public boolean onBeforeHandleMessage(Message msg) {
        // Returns true only for the four recording codes handled below, and false for every other
        // message.
        return handleMessageForTalking(msg);
    }

    /**
     * 处理带有返回值Message之前, 需要进行暂时处理就需要重写
     *
     * @param msgType
     * @param params
     * @return
     */
    @Override
    public String onBeforeHandleRetStringMessage(int msgType, String params) {
        return null;
    }

    @Override
    public boolean isUnity() {
        return false;
    }

    @Override
    public void unityCallback(int type, String msg, int ret) {

    }

    @Override
    public RelativeLayout getLayout() {
        return wjutils.getAbsLayout();
    }

    /**
     * 处理说话
     *
     * @param msg
     * @return
     */
    private boolean handleMessageForTalking(Message msg) {
        boolean ret = true;
        // Each handled message carries its argument as a string under the "param" key of its data
        // bundle; code 46 does not use it.
        String params = msg.getData().getString("param");
        switch (msg.what) {
            // 公用开始录音
            case 45:
                talkingStartRecord(params);
                break;
            // 公用停止录音
            case 46:
                LBTalking talking = LBTalking.getInstance();
                talking.stopRecord();
                break;
            // 公用开始播放上次录音
            case 47:
                talkingStartPlayLast(params);
                break;
            // 公用停止播放上次录音
            case 48:
                talking = LBTalking.getInstance();
                // Passes true unless the argument is exactly "0".
                talking.stopPlaying(!params.equals("0"));
                break;
            default:
                // Unknown codes are reported as not handled.
                ret = false;
        }
        return ret;
    }

    void talkingStartRecord(String params) {
        LBTalking talking = LBTalking.getInstance();
        // The callbacks forward the playback started, stopped and sound-detected events to native
        // code as fixed strings.
        talking.setCallback(new LBTalking.Callback() {
            @Override
            public void onTalkingPlayingStarted() {
                WJUtils.call_cpp_back("started");
            }

            @Override
            public void onTalkingPlayingStoped() {
                WJUtils.call_cpp_back("stoped");
            }

            @Override
            public void onTalkingPlayingBlowed() {
                WJUtils.call_cpp_back("haveSound");
            }

        });
        // When the package name contains this literal, recording uses the blow-check mode and the
        // argument string is not read at all.
        if (getPackageName().contains("com.fenvabex.candycarnival")) {
            talking.startRecordForBlowCheck();
        } else {
            // Otherwise the argument is a comma-separated list read in order: peak tempo, speed
            // ratio, pitch ratio, a flag that is true only for "1", and playback volume, for
            // example "0.5,1.0,1.2,1,0.8".
            String[] subParams = params.split(",");
            if (subParams != null && subParams.length > 0) {
                float peakTempo = Float.parseFloat(subParams[0]);
                float speedRatio = Float.parseFloat(subParams[1]);
                float pitchRatio = Float.parseFloat(subParams[2]);
                boolean autoStopAndPlay = subParams[3].equals("1");
                float autoPlayVolume = Float.parseFloat(subParams[4]);

                talking.startRecord(
                        peakTempo, speedRatio,
                        pitchRatio, autoStopAndPlay,
                        autoPlayVolume);
            }
        }
    }

    void talkingStartPlayLast(String params) {
        // The whole argument string is parsed as the playback volume.
        float volume = Float.parseFloat(params);
        LBTalking talking = LBTalking.getInstance();
        talking.playLastRecord(volume);
    }
}
