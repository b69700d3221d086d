package wj.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.widget.RelativeLayout;

/**
 * What the game activity offers WJUtils.
 */
public interface WJUtilsInterface {

    Activity getActivity();

    boolean onShowARCameraDialog(Uri uri, String desDir);

    boolean onBeforeShowARDialogPrompt(String desDir);

    boolean onARCameraComplete(String desDir);

    /**
     * Asked before WJUtils handles a native message; true means it is taken.
     */
    boolean onBeforeHandleMessage(Message msg);

    /**
     * Asked before WJUtils answers a native query; a non-null answer is taken.
     */
    String onBeforeHandleRetStringMessage(int msgType, String params);

    boolean isUnity();

    void unityCallback(int type, String msg, int ret);

    RelativeLayout getLayout();
}
