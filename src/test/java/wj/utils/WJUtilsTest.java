/*
 * Launches the game activity for each test and drives WJUtils by message code. The tests check the
 * intents it starts, the strings it answers, the notice shown over the game at launch, and the
 * back key.
 */
package wj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.fenvabex.AppActivity;
import com.fenvabex.AppRun;
import com.fenvabex.princessvacation2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WJUtilsTest {

    private AppActivity game;

    @Before
    public void launch() throws Exception {
        AppRun.newAdManagement();
        game = AppRun.launch(false).get();
    }

    @Test
    public void message2OpensAMailWithTheHuaweiStoreLink() {
        // Message 2 takes a pipe-separated address, subject and body. The store link in the body
        // is swapped for another before the mail is sent.
        WJUtils.sendMessage(2, "a@b.c|Hi|Get it at https://play.google.com/store|");
        shadowOf(Looper.getMainLooper()).idle();
        // The mail intent comes wrapped in a chooser, under EXTRA_INTENT.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Get it at http://app.hicloud.com/app/C100000001", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void queriesAnswerAndUnknownCodesAreNotTaken() {
        // Code 105 answers the device's ANDROID_ID.
        assertEquals(Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID),
                WJUtils.sendMessageRetString(105, ""));
        // Code 52 answers "1" with a network, and "0" once the active network is cleared.
        assertEquals("1", WJUtils.sendMessageRetString(52, ""));
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("0", WJUtils.sendMessageRetString(52, ""));
        assertEquals("0", WJUtils.sendMessageRetString(79, ""));
        // A code with no handler answers null.
        assertEquals(null, WJUtils.sendMessageRetString(999, ""));

        // handleNativeMessage returns whether it took the code. Neither call may start an
        // activity.
        assertTrue(WJUtils.handleNativeMessage(message(19)));
        assertFalse(WJUtils.handleNativeMessage(message(999)));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theBrandSplashShowsTheHealthAdviceAndGameCodeThenGoes() {
        String notice = game.getString(R.string.fenvabex_health_notice);
        String screen = AppRun.screen();
        assertTrue(screen, screen.contains(notice));
        assertTrue(screen, screen.contains(game.getString(R.string.fenvabex_game_code)));
        // Three seconds of looper time remove the notice from the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AppRun.screen().contains(notice));
    }

    @Test
    public void backLeavesTheGameWhenItCanExit() {
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    /**
     * Builds a message with an empty "param" string in its data bundle, in the form passed to
     * handleNativeMessage.
     */
    private static Message message(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        data.putString("param", "");
        msg.setData(data);
        return msg;
    }
}
