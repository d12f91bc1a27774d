package com.fenrelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's audio module: records the microphone (mono 16 kHz, 16-bit PCM, 20 ms blocks) and
 * hands each block to the record listeners as channel 1 with a millisecond timestamp; plays the
 * native mixer's output (the players that have mixing on) through an AudioTrack.
 */
public class Sound {
    public interface RecordListener {
        void onRecord(int id, ByteBuffer pcm, long ts);

        void onRecordDeviceChanged();
    }

    static final int SAMPLE_RATE = 16000;
    /** 20 ms of mono 16-bit samples */
    static final int BLOCK_BYTES = SAMPLE_RATE / 50 * 2;

    private final CopyOnWriteArrayList<RecordListener> m_listeners = new CopyOnWriteArrayList<>();
    private volatile Thread m_record_thread, m_play_thread;
    private volatile boolean m_recording, m_playing;

    public Sound(Context ctx) {
    }

    public void addListener(RecordListener l) {
        // Null and duplicate listeners are ignored. The copy-on-write list lets the record thread
        // iterate while listeners change.
        if (l != null && !m_listeners.contains(l)) m_listeners.add(l);
    }

    public void removeListener(RecordListener l) {
        m_listeners.remove(l);
    }

    public synchronized void startRecord() {
        // The flag is set before the thread starts, so a repeated call returns early.
        if (m_recording) return;
        m_recording = true;
        m_record_thread = new Thread(this::recordLoop, "Sound-record");
        m_record_thread.start();
    }

    public synchronized void startPlay() {
        if (m_playing) return;
        m_playing = true;
        m_play_thread = new Thread(this::playLoop, "Sound-play");
        m_play_thread.start();
    }

    /**
     * A USB microphone came or went: the listeners are told. Only the DP version's USB_Manager
     * calls this, and this app runs the PHONE version.
     */
    public void onUsbMicChanged() {
        for (RecordListener l : m_listeners) l.onRecordDeviceChanged();
    }

    public synchronized void release() {
        stopRecord();
        // playLoop rechecks the flag at least every 100 ms, so the one-second join normally sees
        // it end.
        m_playing = false;
        join(m_play_thread);
        m_play_thread = null;
        m_listeners.clear();
    }

    private void stopRecord() {
        m_recording = false;
        join(m_record_thread);
        m_record_thread = null;
    }

    private static void join(Thread t) {
        // Joining the current thread would wait on itself, for example when release() is called
        // from a listener on the record thread. Joins give up after one second.
        if (t == null || t == Thread.currentThread()) return;
        try {
            t.join(1000);
        } catch (InterruptedException ignore) {
        }
    }

    @SuppressLint("MissingPermission")
    private void recordLoop() {
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, BLOCK_BYTES * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                Log.w(GL.TAG, "Sound: microphone unavailable");
                // The flag is cleared so a later startRecord() can try again.
                m_recording = false;
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            Log.w(GL.TAG, "Sound: " + e.getLocalizedMessage());
            m_recording = false;
            return;
        }
        final byte[] block = new byte[BLOCK_BYTES];
        while (m_recording) {
            int n = record.read(block, 0, block.length);
            // A read error or an empty read backs off 10 ms instead of spinning.
            if (n <= 0) {
                sleep(10);
                continue;
            }
            // Each block gets a fresh buffer, so one handed to listeners is not overwritten by the
            // next read.
            ByteBuffer pcm = ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
            pcm.put(block, 0, n);
            pcm.flip();
            long ts = LiveSdk.clock_ms();
            for (RecordListener l : m_listeners) {
                // The buffer is rewound for every listener, since a previous one may have moved
                // its position. The limit stays n.
                pcm.position(0);
                l.onRecord(1, pcm, ts);
            }
        }
        try {
            record.stop();
        } catch (Exception ignore) {
        }
        record.release();
    }

    private void playLoop() {
        long mixer = LiveSdk.native_mixer_create();
        // 0 means the native mixer was not created. The flag is cleared so startPlay() can retry.
        if (mixer == 0) {
            m_playing = false;
            return;
        }
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, BLOCK_BYTES * 4), AudioTrack.MODE_STREAM);
        track.play();
        final ByteBuffer pcm = ByteBuffer.allocateDirect(BLOCK_BYTES).order(ByteOrder.nativeOrder());
        final byte[] out = new byte[BLOCK_BYTES];
        while (m_playing) {
            // The timeout bounds how long a stop request waits to be seen.
            if (!LiveSdk.native_mixer_wait(mixer, 100)) continue;
            pcm.clear();
            LiveSdk.native_mixer_read(mixer, pcm);
            pcm.position(0);
            pcm.get(out, 0, BLOCK_BYTES);
            // In stream mode, write blocks until the block fits, which paces the loop to playback.
            track.write(out, 0, BLOCK_BYTES);
        }
        track.stop();
        track.release();
        // The native mixer is freed on the play thread, after the track has stopped.
        LiveSdk.native_release(mixer);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignore) {
        }
    }
}
