/*
 * Wraps an external OES texture in a SurfaceTexture so a producer can stream frames into it.
 * update latches the newest frame and reports whether its timestamp changed. setSize keeps the
 * producer's buffer size in step with the texture size.
 */
package com.fenrelor;

import android.graphics.SurfaceTexture;

public class GL_SurfaceTex extends GL_Texture {
    GL_SurfaceTex() {
        super(GL.TEX_TYPE.TEX_TYPE_EXT);
        mSurface = new SurfaceTexture(handle());
    }

    @Override
    public void release() {
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
        super.release();
    }

    boolean update() {
        boolean ret = false;
        try {
            // Any throw reports no new frame, including a call after release has set mSurface to
            // null.
            mSurface.updateTexImage();
        } catch (Exception ex) {
            return ret;
        }
        long timestamp = mSurface.getTimestamp();
        // Returns false when the timestamp equals the last one recorded in mTime.
        if (timestamp == mTime) {
            return false;
        }
        mTime = timestamp;
        return true;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        mSurface.setDefaultBufferSize(width, height);
    }

    SurfaceTexture surface() {
        return mSurface;
    }

    private SurfaceTexture mSurface;
}
