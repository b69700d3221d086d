package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioRecord;
import android.os.Looper;

import com.fenvabex.ads.mg.AdManagement;
import com.fenvabex.princessvacation2.R;

import org.cocos2dx.lib.NativeSide;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import server.AdServer;
import wj.utils.WJUtils;

/**
 * Starts the app in its host, Robolectric (README: the start command). With the server stand-in
 * running, it launches the app twice, the second time with what the first run's sync stored, then
 * sends the game's native messages given as -Dmessages="code[:param];..." to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** How long, in real time, the first launch waits for the sync's answers. */
    private static final long SYNC_WAIT_MILLIS = 10000;

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @Test
    public void run() throws Exception {
        // The microphone hears a voice for a second, then silence.
        Map<AudioRecord, VoiceSource> microphone = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> microphone.computeIfAbsent(record, r -> new VoiceSource()));
        // The media player holds the brand sound, as long as res/raw/fenvabex_sound.wav, and tells
        // when it starts (1 ms in: the shadow runs only events after the start position).
        int soundMillis = rawSoundMillis(R.raw.fenvabex_sound);
        ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(soundMillis, 0);
        sound.scheduleEventAtOffset(1, (player, shadow) ->
                System.out.println("== brand sound starts (" + soundMillis + " ms)"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.fenvabex_sound), sound);

        System.out.println("== first launch");
        ActivityController<AppActivity> game = AppRun.launch(true);
        if (awaitSync(SYNC_WAIT_MILLIS)) {
            System.out.println("== synced: ad ids " + AdManagement.getInstance().getAdUnitIds());
        } else {
            System.out.println("== the sync did not answer within " + SYNC_WAIT_MILLIS / 1000 + " s (control params "
                    + (AdManagement.getInstance().getAdFunctionParam() != null ? "stored" : "missing") + ", ad ids "
                    + (AdManagement.getInstance().getAdUnitIds().isEmpty() ? "missing" : "stored")
                    + "): the next launch shows no API splash ad");
        }
        game.pause().stop().destroy();

        System.out.println("== next launch");
        game = AppRun.launch(true);

        String messages = System.getProperty("messages", "");
        for (String message : messages.split(";")) {
            if (message.trim().isEmpty()) {
                continue;
            }
            String[] codeParam = message.trim().split(":", 2);
            int code = Integer.parseInt(codeParam[0]);
            String param = codeParam.length > 1 ? codeParam[1] : "";
            int heard = NativeSide.received().size();
            int logged = ShadowLog.getLogsForTag("WJUtils").size();
            String result = WJUtils.sendMessageRetString(code, param);
            if (result != null) {
                System.out.println("== query " + code + " (" + param + ") returns " + result);
            } else {
                System.out.println("== message " + code + " (" + param + ")");
                WJUtils.sendMessage(code, param);
                // Long enough, in real time, for a recording and its playback.
                AppRun.runUntil(() -> false, 40000, true);
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WJUtils");
            for (ShadowLog.LogItem log : logs.subList(logged, logs.size())) {
                System.out.println("   WJUtils: " + log.msg);
            }
            Intent opened = shadowOf(game.get()).getNextStartedActivity();
            if (opened != null) {
                Intent shown = opened.hasExtra(Intent.EXTRA_INTENT) ? (Intent) opened.getParcelableExtra(Intent.EXTRA_INTENT) : opened;
                System.out.println("   opens: " + shown + " " + shown.getExtras());
            }
            List<String> received = NativeSide.received();
            System.out.println("   native side got: " + received.subList(heard, received.size()));
        }
        game.pause().stop().destroy();
    }

    /**
     * Runs the main looper until both answers of the sync, the control params and the ad ids, are
     * stored, or realMillis of real time have passed.
     */
    private static boolean awaitSync(long realMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + realMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (AdManagement.getInstance().getAdFunctionParam() != null
                    && !AdManagement.getInstance().getAdUnitIds().isEmpty()) {
                return true;
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    private static int rawSoundMillis(int id) throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        try (InputStream raw = new BufferedInputStream(resources.openRawResource(id));
             AudioInputStream audio = AudioSystem.getAudioInputStream(raw)) {
            AudioFormat format = audio.getFormat();
            return (int) (audio.getFrameLength() * 1000 / format.getFrameRate());
        }
    }

    /**
     * A 440 Hz voice for the first second of each recording, then silence, at the microphone's
     * own pace.
     */
    static final class VoiceSource implements ShadowAudioRecord.AudioRecordSource {
        private int mSamples;

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            for (int i = 0; i < sizeInShorts; i++, mSamples++) {
                audioData[offsetInShorts + i] = mSamples < 16000
                        ? (short) (8000 * Math.sin(2 * Math.PI * 440 * mSamples / 16000)) : 0;
            }
            try {
                Thread.sleep(sizeInShorts / 16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInShorts;
        }
    }
}
