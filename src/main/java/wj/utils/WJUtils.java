package wj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.ads.AdApp;
import com.fenvabex.princessvacation2.R;
import com.fenvabex.utils.AppInfoUtils;

import org.cocos2dx.lib.NativeSide;

import java.io.File;

/**
 * The game's Java side: lifecycle, an overlay layout over the game view, and the native messages.
 * The game's native code calls the static entry points sendMessage / sendMessageRetString and
 * hears back through call_cpp_back.
 */
public abstract class WJUtils {

    // 品牌闪屏停留时长
    private static final long SPLASH_VIEW_MS = 3000L;

    private static WJUtils sInstance;

    /**
     * Native messages are handled on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleNativeMessage(msg);
        }
    });

    private WJUtilsInterface mInterface;
    private RelativeLayout mAbsLayout;

    public void start(WJUtilsInterface activity) {
        sInstance = this;
        mInterface = activity;
        mAbsLayout = new RelativeLayout(getActivity());
        getActivity().addContentView(mAbsLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onActivityCreate();
    }

    public Activity getActivity() {
        return mInterface.getActivity();
    }

    /**
     * The full-screen layout over the game, where banners and the brand splash go.
     */
    public RelativeLayout getAbsLayout() {
        return mAbsLayout;
    }

    public void onStart() {
        onActivityStart();
    }

    public void onResume() {
        onActivityResume();
        AdApp.onResume();
    }

    public void onPause() {
        onActivityPause();
        AdApp.onPause();
    }

    public void onStop() {
        onActivityStop();
    }

    public void onDestroy() {
        if (mAbsLayout != null && mAbsLayout.getParent() != null) {
            ((ViewGroup) mAbsLayout.getParent()).removeView(mAbsLayout);
        }
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WJLog.LOGD("onActivityResult " + requestCode + " " + resultCode);
    }

    // ------------------------------------------------ native messages

    /**
     * Called by the game's native code: the message is handled on the main thread.
     */
    public static void sendMessage(int what, String param) {
        Message msg = Message.obtain(sHandler, what);
        Bundle data = new Bundle();
        data.putString("param", param);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Called by the game's native code for an answer; null when no handler knows the code.
     */
    public static String sendMessageRetString(int what, String param) {
        WJUtils utils = sInstance;
        if (utils == null) {
            return null;
        }
        String result = utils.mInterface.onBeforeHandleRetStringMessage(what, param);
        if (result == null) {
            result = utils.onHandleRetStringMessage(what, param);
        }
        WJLog.LOGD("query " + what + " (" + param + ") returns " + result);
        return result;
    }

    /**
     * The activity is asked first, then onHandleMessage; true when one of them took the message.
     */
    static boolean handleNativeMessage(Message msg) {
        WJUtils utils = sInstance;
        boolean taken = utils != null
                && (utils.mInterface.onBeforeHandleMessage(msg) || utils.onHandleMessage(msg));
        WJLog.LOGD("message " + msg.what + (taken ? " is handled" : " is not handled"));
        return taken;
    }

    /**
     * 处理游戏发来的消息; the base handles no code of its own.
     */
    protected boolean onHandleMessage(Message msg) {
        return false;
    }

    /**
     * 处理游戏发来的需要返回值的消息; the base answers no code of its own.
     */
    protected String onHandleRetStringMessage(int actiontype, String value) {
        return null;
    }

    /**
     * Hands the text to the game's native side.
     */
    public static void call_cpp_back(String text) {
        WJLog.LOGD("call_cpp_back: " + text);
        NativeSide.callCppBack(text);
    }

    // ------------------------------------------------ brand

    public void playFenvabexSound() {
        MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.fenvabex_sound);
        if (player == null) {
            WJLog.LOGD("fenvabex sound can not be played.");
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * 品牌闪屏: the logo, the health-game advice and the game code over the game; it removes
     * itself after a few seconds.
     */
    public void showSplashView(int type, boolean healthNotice, String gameCode) {
        Activity activity = getActivity();
        final LinearLayout splash = new LinearLayout(activity);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        // Touches stay on the splash while it shows.
        splash.setClickable(true);

        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.fenvabex_logo);
        splash.addView(logo);
        if (healthNotice) {
            splash.addView(splashText(activity, activity.getString(R.string.fenvabex_health_notice)));
        }
        if (gameCode != null) {
            splash.addView(splashText(activity, gameCode));
        }
        mAbsLayout.addView(splash, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAbsLayout.removeView(splash);
            }
        }, SPLASH_VIEW_MS);
    }

    private static TextView splashText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 0);
        return view;
    }

    // ------------------------------------------------ platform

    /**
     * @return "1" when the back key is taken, "0" to let the activity's default back run
     */
    public String onBackKeyPressed() {
        return canExitGame() ? "0" : "1";
    }

    public static void sendMail(String[] to, String subject, String text, String attachmentPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (attachmentPath != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(attachmentPath)));
        }
        sInstance.getActivity().startActivity(Intent.createChooser(intent, "Send mail"));
    }

    public static String getAppFenvabexChannel() {
        return AppInfoUtils.getFenvabexChannel();
    }

    public boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityStop();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();

    protected abstract String getPlatformMoreGameUrl();

    protected abstract boolean canExitGame();

    public abstract String getStoreName();

    public abstract String getPlatformName();

    public abstract void extractObbFile();

    public abstract void registerNotification();

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract void requestIap(String value);
}
