/*
 * Records audio from record source id 1 to a file as Opus: the constructor opens a native file
 * writer and, only if that succeeds, starts an Opus encoder and subscribes to Sound. PCM from
 * onRecord feeds the encoder, and each encoded buffer is written to the file until release
 * unsubscribes and frees both.
 */
package com.fenrelor;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class OpusRecord implements Sound.RecordListener, AudioEncoder.Callback {
    long fos = 0;
    AudioEncoder encoder;

    public OpusRecord(String path) {
        fos = LiveSdk.native_fos_create(path);
        if(fos != 0) {
            encoder = new AudioEncoder(this);
            encoder.start("audio/opus", 1, 16000, 12000);

            LiveSdk.instance.get_sound().addListener(this);
        }
    }

    public void release() {
        // encoder stays null when the file failed to open, so this returns early then, and a
        // second release also does nothing.
        if(encoder == null) {
            return;
        }

        LiveSdk.instance.get_sound().removeListener(this);
        encoder.reset();
        encoder = null;

        LiveSdk.native_release(fos);
        fos = 0;
    }

    @Override
    public void onRecord(int id, ByteBuffer pcm, long ts) {
        if(id != 1) return;

        encoder.offer(pcm, ts * 1000L);
    }

    @Override
    public void onRecordDeviceChanged() {
    }


    @Override
    public void onOutput(AudioEncoder encoder, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        LiveSdk.native_fos_write(fos, buffer, info.size);
    }
}
