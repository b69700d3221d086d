package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;

import com.fenvabex.ads.mg.AdManagement;

import org.cocos2dx.lib.NativeSide;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.AdServer;
import wj.utils.WJUtils;

/**
 * Starts the app in its host, Robolectric (README: the start command). With the server stand-in
 * running, it launches the app twice, the second time with what the first run's sync stored, then
 * sends the game's native messages given as -Dmessages="code[:param];..." to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @Test
    public void run() {
        // The microphone hears a voice for a second, then silence.
        Map<AudioRecord, VoiceSource> microphone = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> microphone.computeIfAbsent(record, r -> new VoiceSource()));

        System.out.println("== first launch");
        ActivityController<AppActivity> game = AppRun.launch(true);
        AppRun.runUntil(() -> AdManagement.getInstance().getAdFunctionParam() != null, 10000, false);
        System.out.println("== synced: ad ids " + AdManagement.getInstance().getAdUnitIds());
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
