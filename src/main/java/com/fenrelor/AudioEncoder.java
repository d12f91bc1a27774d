/*
 * Encodes raw audio through a MediaCodec encoder and passes each encoded buffer to a Callback from
 * a worker thread. start builds and starts the codec, then launches the thread whose loop drains
 * output, while the caller feeds PCM through offer. offer and the loop's final codec release hold
 * the same object lock. So once reset clears mRunning and joins the thread, the codec is released
 * and null.
 */
package com.fenrelor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioEncoder
{
    /**
     * Runs on the encoder thread. data goes back to the codec as soon as onOutput returns, so it
     * must be used or copied before then.
     */
    public interface  Callback {
        void onOutput(AudioEncoder sender, ByteBuffer data, MediaCodec.BufferInfo info);
    }

    private MediaCodec mCodec;
    private final Callback mCallback;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Set by offer once input is queued; until then the drain loop sleeps 10 ms rather than
     * polling the codec.
     */
    private volatile boolean mOffered = false;
    private volatile boolean mRunning = false;
    private Thread mThread;

    public AudioEncoder(Callback cb) {
        mCallback = cb;
    }

    private void releaseOutput() throws InterruptedException {
        if (!mOffered) {
            Thread.sleep(10);
            return;
        }
        // Waits up to 20 ms, since the timeout is in microseconds. Negative indexes, such as
        // timeouts or format-change notices, are skipped.
        final int index = mCodec.dequeueOutputBuffer(mBufferInfo, 20 * 1000);
        if (index < 0)
            return;

        if (mBufferInfo.size > 0) {
            final ByteBuffer buffer = mCodec.getOutputBuffer(index);
            mCallback.onOutput(this, buffer, mBufferInfo);
        }
        mCodec.releaseOutputBuffer(index, false);
    }

    private void threadLoop() {
        while (mRunning) {
            try {
                releaseOutput();
            } catch (Exception ignore) {
            }
        }
        // The lock makes this release wait for an offer that is already copying input, and offer's
        // mRunning check under the same lock keeps new input out afterwards.
        synchronized (this) {
            mCodec.release();
            mCodec = null;
        }
    }

    private static MediaCodec createCodec(String mime,
                                          int rate,
                                          int channelCount,
                                          int bps)
    {
        final MediaFormat f = MediaFormat.createAudioFormat(
            mime, rate, channelCount);
        f.setInteger(MediaFormat.KEY_BIT_RATE, bps);
        if (mime.equals("audio/mp4a-latm"))
            f.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        MediaCodec codec;
        try {
            codec = MediaCodec.createEncoderByType(mime);
        }
        catch (Exception e) {
            Log.w("debug", e.getLocalizedMessage());
            return null;
        }
        try {
            codec.configure(f, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        }
        catch (Exception e) {
            codec.release();
            Log.w("debug", e.getLocalizedMessage());
            return null;
        }
        return codec;
    }

    public boolean start(String mime,
                         int channelCount,
                         int sampleRate,
                         int bps)
    {
        // A running encoder is stopped first, and its thread releases the old codec before the
        // join returns.
        reset();
        Log.w("debug", String.format("start audio encoder: channels=%d sample-rate=%d bps=%d",
                channelCount, sampleRate, bps));
        MediaCodec codec = createCodec(mime, sampleRate, channelCount, bps);
        if (codec == null)
            return false;
        synchronized (this) {
            mCodec = codec;
            mOffered = false;
        }
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                threadLoop();
            }
        };
        mRunning = true;
        mThread.start();
        return true;
    }

    public void reset() {
        if (mRunning) {
            mRunning = false;
            try {
                mThread.join();
            } catch (Exception ignore) {
            }
            mThread = null;
        }
    }

    public MediaFormat getOutputFormat() {
        return mCodec.getOutputFormat();
    }

    public void offer(ByteBuffer buf, long pts) {
        if (mCodec == null)
            return;
        synchronized (this) {
            if (!mRunning)
                return;

            try {
                // Holds the lock while waiting up to 25 ms for an input buffer; if none frees up,
                // the data is dropped.
                final int index = mCodec.dequeueInputBuffer(25*1000);
                if (index >= 0) {
                    // Copies from position 0 to buf's limit whatever buf's current position, and
                    // flip makes the queued size the number of bytes copied, so a buffer with
                    // limit 4096 queues 4096 bytes. Input larger than the codec buffer throws, and
                    // the error is only printed.
                    buf.position(0);
                    final ByteBuffer ib = mCodec.getInputBuffer(index);
                    ib.position(0);
                    ib.put(buf);
                    ib.flip();
                    mCodec.queueInputBuffer(index, 0, ib.limit(), pts, 0);
                    mOffered = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isRunning() {
        return mRunning;
    }

}
