/*
 * Stand-in for LBTalking, the maker's voice library (no registry serves it): a small working
 * replacement that records from the microphone (AudioRecord) and plays the recording back
 * (AudioTrack), 16 kHz mono PCM.
 *
 * - startRecord keeps what comes once the input's peak rises above peakTempo * 2000; with
 *   autoStopAndPlay, 0.6 s of silence after the voice stops it and plays it back. The recording is
 *   resampled by speedRatio * pitchRatio (a plain resample: faster and higher together).
 * - stopPlaying(notify) stops a playback; notify says whether the callback hears
 *   onTalkingPlayingStoped for it (the game sends "0" for a silent stop).
 * - startRecordForBlowCheck calls onTalkingPlayingBlowed for each loud burst (peak above 20000)
 *   until stopRecord.
 * Callbacks come on the main thread.
 */
package com.libiitech;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public final class LBTalking {

    private static final String TAG = "LBTalking";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHUNK = SAMPLE_RATE / 10;
    private static final int VOICE_PEAK = 2000;
    private static final int BLOW_PEAK = 20000;
    private static final int SILENT_CHUNKS_TO_STOP = 6;

    private static LBTalking sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Callback mCallback;
    private volatile boolean mRecording;
    private volatile boolean mPlaying;
    private volatile boolean mNotifyStop;
    private volatile short[] mLastRecord;
    private Thread mRecordThread;
    private Thread mPlayThread;

    private LBTalking() {
    }

    public static synchronized LBTalking getInstance() {
        if (sInstance == null) {
            sInstance = new LBTalking();
        }
        return sInstance;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void startRecord(final float peakTempo, final float speedRatio, final float pitchRatio,
                            final boolean autoStopAndPlay, final float autoPlayVolume) {
        stopRecord();
        mRecording = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecord record = openRecord();
                short[] pcm = new short[0];
                int length = 0;
                int silentChunks = 0;
                short[] chunk = new short[CHUNK];
                while (mRecording) {
                    int n = record.read(chunk, 0, CHUNK);
                    if (n <= 0) {
                        pause(10);
                        continue;
                    }
                    boolean loud = peak(chunk, n) >= VOICE_PEAK * peakTempo;
                    if (loud) {
                        silentChunks = 0;
                    } else if (length > 0) {
                        silentChunks++;
                    }
                    if (loud || length > 0) {
                        if (length + n > pcm.length) {
                            pcm = Arrays.copyOf(pcm, (length + n) * 2);
                        }
                        System.arraycopy(chunk, 0, pcm, length, n);
                        length += n;
                    }
                    if (autoStopAndPlay && silentChunks >= SILENT_CHUNKS_TO_STOP) {
                        break;
                    }
                }
                closeRecord(record);
                mLastRecord = resample(pcm, length, speedRatio * pitchRatio);
                Log.d(TAG, "recorded " + length + " samples");
                if (mRecording && autoStopAndPlay) {
                    mRecording = false;
                    playLastRecord(autoPlayVolume);
                }
            }
        }, "LBTalking-record");
        mRecordThread.start();
    }

    public void startRecordForBlowCheck() {
        stopRecord();
        mRecording = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecord record = openRecord();
                short[] chunk = new short[CHUNK];
                boolean blowing = false;
                while (mRecording) {
                    int n = record.read(chunk, 0, CHUNK);
                    if (n <= 0) {
                        pause(10);
                        continue;
                    }
                    boolean loud = peak(chunk, n) >= BLOW_PEAK;
                    if (loud && !blowing) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onTalkingPlayingBlowed();
                            }
                        });
                    }
                    blowing = loud;
                }
                closeRecord(record);
            }
        }, "LBTalking-blow");
        mRecordThread.start();
    }

    /**
     * Stops the recording and waits for it to be kept.
     */
    public void stopRecord() {
        mRecording = false;
        Thread thread = mRecordThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void playLastRecord(float volume) {
        stopPlaying(false);
        final short[] pcm = mLastRecord;
        if (pcm == null || pcm.length == 0) {
            Log.d(TAG, "nothing recorded to play");
            return;
        }
        final float trackVolume = volume;
        mPlaying = true;
        mNotifyStop = true;
        mPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                        AudioTrack.MODE_STREAM);
                track.setVolume(trackVolume);
                track.play();
                post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onTalkingPlayingStarted();
                    }
                });
                long start = System.currentTimeMillis();
                for (int offset = 0; offset < pcm.length && mPlaying; offset += CHUNK) {
                    track.write(pcm, offset, Math.min(CHUNK, pcm.length - offset));
                    // Keeps to the sound's own pace where the track does not block.
                    long due = start + (offset + CHUNK) * 1000L / SAMPLE_RATE;
                    pause(due - System.currentTimeMillis());
                }
                track.stop();
                track.release();
                mPlaying = false;
                if (mNotifyStop) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onTalkingPlayingStoped();
                        }
                    });
                }
            }
        }, "LBTalking-play");
        mPlayThread.start();
    }

    /**
     * @param notify whether the callback hears onTalkingPlayingStoped for this stop
     */
    public void stopPlaying(boolean notify) {
        Thread thread = mPlayThread;
        if (thread == null || !mPlaying) {
            return;
        }
        mNotifyStop = notify;
        mPlaying = false;
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static AudioRecord openRecord() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        record.startRecording();
        return record;
    }

    private static void closeRecord(AudioRecord record) {
        record.stop();
        record.release();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int peak(short[] samples, int n) {
        int peak = 0;
        for (int i = 0; i < n; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    /**
     * Plays ratio times as fast (and as high): every ratio-th sample.
     */
    private static short[] resample(short[] pcm, int length, float ratio) {
        if (ratio <= 0) {
            ratio = 1;
        }
        short[] out = new short[(int) (length / ratio)];
        for (int i = 0; i < out.length; i++) {
            out[i] = pcm[Math.min(length - 1, (int) (i * ratio))];
        }
        return out;
    }

    private void post(Runnable runnable) {
        if (mCallback != null) {
            mMainHandler.post(runnable);
        }
    }

    public interface Callback {
        void onTalkingPlayingStarted();

        void onTalkingPlayingStoped();

        void onTalkingPlayingBlowed();
    }
}
