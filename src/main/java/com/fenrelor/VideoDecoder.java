/*
 * Wraps a MediaCodec decoder that renders decoded frames straight to a Surface. The caller takes a
 * buffer with dequeInputBuffer, fills it and hands it back with queueInputBuffer, then calls
 * releaseOutput to render one ready frame. Width and height follow output format changes. A
 * failure while creating the codec is only printed, leaving started() false.
 */
package com.fenrelor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

class VideoDecoder {
    private MediaCodec mCodec;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private boolean mStarted = false;
    /**
     * mInputIndex holds a dequeued but not yet queued buffer index, -1 when none, so repeated
     * dequeue calls return the same buffer.
     */
    private int mWidth = 0, mHeight = 0, mInputIndex = -1;
    VideoDecoder(Surface surface, MediaFormat format) {
        try {
            mCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            mCodec.configure(format, surface, null, 0);
            mCodec.start();
            mStarted = true;
            mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    void release() {
        if (mStarted) {
            try {
                mCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mStarted = false;
        }
        if (mCodec != null) {
            mCodec.release();
            mCodec = null;
        }
    }
    /**
     * The timeout is in microseconds; null means no buffer is free yet or the codec threw.
     */
    ByteBuffer dequeInputBuffer(int timeout) {
        try {
            if (mInputIndex < 0) {
                mInputIndex = mCodec.dequeueInputBuffer(timeout);
                if (mInputIndex < 0)
                    return null;
            }
            return mCodec.getInputBuffer(mInputIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
            mInputIndex = -1;
            return null;
        }
    }
    /**
     * Queues with offset 0 and no flags. It returns true even when no buffer was held, and clears
     * the index in every case.
     */
    boolean queueInputBuffer(int size, long ts) {
        if (mInputIndex >= 0) {
            try {
                mCodec.queueInputBuffer(mInputIndex, 0, size, ts, 0);
            }
            catch (Exception e) {
                mInputIndex = -1;
                return false;
            }
        }
        mInputIndex = -1;
        return true;
    }
    /**
     * Presentation time of the last output buffer that releaseOutput dequeued.
     */
    long timestamp() {
        return mBufferInfo.presentationTimeUs;
    }
    /**
     * Polls with a zero timeout: the first non-empty buffer is rendered and gives true, empty
     * buffers are dropped unrendered, and false means no frame was ready.
     */
    boolean releaseOutput() {
        try {
            while (true) {
                // loop, skip all empty packets
                int index = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        continue;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = mCodec.getOutputFormat();
                        mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                        mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                        continue;
                    }
                }
                if (index < 0) {
                    return false;
                }
                else {
                    if (mBufferInfo.size >= 1) {
                        mCodec.releaseOutputBuffer(index, true);
                        return true;
                    }
                    else
                        mCodec.releaseOutputBuffer(index, false);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    int height() {
        return mHeight;
    }
    boolean started() {
        return mStarted;
    }
    int width() {
        return mWidth;
    }
}
