package com.fenrelor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Wraps one MediaCodec video encoder fed through its input surface: offer() draws a GL texture
 * into that surface on the GL thread and then hands every ready output buffer to the callback.
 */
public class VideoEncoder {
    public interface Callback {
        void onOutput(VideoEncoder sender, ByteBuffer data, MediaCodec.BufferInfo info);
    }

    /** Bitrate mode for new encoders; LiveSdk switches it to CBR for F8. */
    public static int BITRATE_MODE = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;

    private final int mWidth, mHeight;
    private final Callback mCallback;
    private MediaCodec mCodec;
    private Surface mInputSurface;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private GL mGL;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private final float[] mVertCoors = new float[8];
    private final float[] mTexCoors = new float[8];

    public VideoEncoder(int width, int height, int bps, int fps, String mime, Callback cb) throws Exception {
        mWidth = width;
        mHeight = height;
        mCallback = cb;
        MediaFormat f = MediaFormat.createVideoFormat(mime, width, height);
        f.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        f.setInteger(MediaFormat.KEY_BIT_RATE, bps);
        // An fps of 0 or less falls back to 25.
        f.setInteger(MediaFormat.KEY_FRAME_RATE, fps > 0 ? fps : 25);
        // Asks for one key frame per second.
        f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        f.setInteger(MediaFormat.KEY_BITRATE_MODE, BITRATE_MODE);
        mCodec = MediaCodec.createEncoderByType(mime);
        try {
            mCodec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mInputSurface = mCodec.createInputSurface();
            mCodec.start();
        } catch (Exception e) {
            // A failed constructor releases the codec before rethrowing, so no encoder is left
            // open.
            mCodec.release();
            mCodec = null;
            throw e;
        }
    }

    public synchronized void release() {
        // The EGL surface wraps the codec's input surface and is destroyed before the codec and
        // that surface are released.
        if (mGL != null && mEGLSurface != EGL14.EGL_NO_SURFACE) {
            mGL.destroySurface(mEGLSurface);
        }
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mGL = null;
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (Exception ignore) {
            }
            mCodec.release();
            mCodec = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    public synchronized MediaFormat getOutputFormat() {
        // Null after release().
        return mCodec == null ? null : mCodec.getOutputFormat();
    }

    /**
     * Must run on the GL thread; the previous draw surface is made current again afterwards.
     */
    public synchronized void offer(GL gl, GL_Texture texture, long pts_us) {
        if (mCodec == null || gl == null || texture == null) return;
        // The EGL surface is created lazily, on the GL thread and bound to that gl. A failed
        // creation is retried on the next offer.
        if (mEGLSurface == EGL14.EGL_NO_SURFACE) {
            mEGLSurface = gl.createWindowSurface(mInputSurface);
            if (mEGLSurface == EGL14.EGL_NO_SURFACE) return;
            mGL = gl;
        }
        // Remembered so the caller's draw surface is current again afterwards.
        final EGLSurface draw = GL.currentDraw();
        if (gl.makeCurrent(mEGLSurface, mEGLSurface)) {
            gl.getVertexCoors(mVertCoors);
            // rotate() packs the two texture dimensions into one int, high 16 bits first. For
            // example, 1280 and 720 give 0x050002D0.
            int wh = texture.rotate(0, mTexCoors);
            GL.center(mVertCoors, (wh >> 16), wh & 0xffff, mWidth, mHeight);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            GL.clearColor(0.0f, 0.0f, 0.0f);
            texture.render(gl, mVertCoors, mTexCoors);
            // pts is in microseconds; times 1000 gives the nanoseconds the presentation time
            // takes.
            gl.presentationTime(mEGLSurface, pts_us * 1000L);
            gl.swapBuffers(mEGLSurface);
        }
        if (draw != null && draw != EGL14.EGL_NO_SURFACE)
            gl.makeCurrent(draw, draw);
        else
            gl.makeCurrent();
        // A zero timeout passes on only output that is already ready, without blocking the GL
        // thread.
        drain(0);
    }

    /**
     * Hands over what the encoder has ready and asks for a key frame, so the next consumer starts
     * on one.
     */
    public synchronized void flush() {
        if (mCodec == null) return;
        // Each dequeue waits up to 10 ms (10,000 µs).
        drain(10 * 1000);
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        try {
            mCodec.setParameters(params);
        } catch (Exception ignore) {
        }
    }

    private void drain(long timeoutUs) {
        while (mCodec != null) {
            int index;
            try {
                index = mCodec.dequeueOutputBuffer(mBufferInfo, timeoutUs);
            } catch (Exception e) {
                return;
            }
            // A format change carries no data; the loop moves on to the next buffer.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue;
            // Any other negative index means nothing more is ready now.
            if (index < 0) return;
            // Buffers with no payload are released without a callback.
            if (mBufferInfo.size > 0) {
                ByteBuffer buffer = mCodec.getOutputBuffer(index);
                // The buffer goes back to the codec right after the callback, so its data must be
                // used or copied before onOutput returns.
                if (buffer != null) mCallback.onOutput(this, buffer, mBufferInfo);
            }
            mCodec.releaseOutputBuffer(index, false);
        }
    }
}
