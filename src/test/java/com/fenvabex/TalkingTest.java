/*
 * Robolectric tests that drive the voice messages 45 to 48 through WJUtils.sendMessage and check
 * the words the native side receives. Each test launches the app again and gives every AudioRecord
 * its own VoiceSource. It notes how many native messages came before, so heard returns only the
 * ones from the test itself. record starts a recording with 45, lets a little over a second of
 * voice in, then stops it with 46.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import org.cocos2dx.lib.NativeSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wj.utils.WJUtils;

/**
 * The voice messages 45 to 48, with a voice fed into the microphone: a second of it, then
 * silence.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkingTest {

    /**
     * Size of NativeSide.received after the launch; heard slices from this index.
     */
    private int heardBefore;

    @Before
    public void launch() throws Exception {
        AppRun.newAdManagement();
        AppRun.launch(false);
        Map<AudioRecord, AppHost.VoiceSource> microphone = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> microphone.computeIfAbsent(record, r -> new AppHost.VoiceSource()));
        heardBefore = NativeSide.received().size();
    }

    @Test
    public void aStoppedRecordingPlaysBackOnMessage47() {
        record("1.0,1.2,1.5,0,0.8");
        WJUtils.sendMessage(47, "0.8");
        // runUntil moves the app clock 100 ms per step, so 100000 is only an upper bound: the loop
        // ends as soon as "stoped" arrives.
        assertTrue(AppRun.runUntil(() -> heard().contains("stoped"), 100000, false));
        assertEquals(Arrays.asList("started", "stoped"), heard());
    }

    @Test
    public void silenceAfterTheVoicePlaysItBackWithAutoStopAndPlay() {
        WJUtils.sendMessage(45, "1.0,1.2,1.5,1,0.8");
        assertTrue(AppRun.runUntil(() -> heard().contains("stoped"), 100000, false));
        assertEquals(Arrays.asList("started", "stoped"), heard());
    }

    @Test
    public void message48StopsAPlaybackAndTellsTheGameUnlessItSends0() {
        // Played at half speed, the recording lasts over two seconds.
        record("1.0,0.5,1.0,0,0.8");
        WJUtils.sendMessage(47, "0.8");
        assertTrue(AppRun.runUntil(() -> heard().contains("started"), 100000, false));
        // Sending 1 must stop the playback early, and "stoped" has to arrive within 5000 ms of app
        // time.
        WJUtils.sendMessage(48, "1");
        assertTrue(AppRun.runUntil(() -> heard().contains("stoped"), 5000, false));

        WJUtils.sendMessage(47, "0.8");
        // A third entry means the second playback has sent its "started".
        assertTrue(AppRun.runUntil(() -> heard().size() == 3, 100000, false));
        WJUtils.sendMessage(48, "0");
        // Lets 30 s of app time pass so that any late "stoped" would show up in the list below.
        AppRun.runUntil(() -> false, 30000, false);
        assertEquals(Arrays.asList("started", "stoped", "started"), heard());
    }

    private void record(String params) {
        WJUtils.sendMessage(45, params);
        // A little over the second of voice, in real time.
        AppRun.runUntil(() -> false, 12000, false);
        WJUtils.sendMessage(46, "");
    }

    private List<String> heard() {
        List<String> received = NativeSide.received();
        return received.subList(heardBefore, received.size());
    }
}
