/*
 * Holds a 2D RGBA texture that is either filled from an Android Bitmap or allocated empty at a
 * given size. Each path records the size through the base class's three-argument setup, and load
 * stamps mTime with the clock.
 */
package com.fenrelor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GL_Bitmap extends GL_Texture {

    public GL_Bitmap(Bitmap image) {
        super(GL.TEX_TYPE.TEX_TYPE_2D);
        load(image);
    }

    /**
     * Each side is raised to at least 10, so a request of 0 by 300 allocates 10 by 300 with
     * undefined contents.
     */
    public GL_Bitmap(int w,int h) {
        super(GL.TEX_TYPE.TEX_TYPE_2D);
        setup(Math.max(w,10),Math.max(h,10), null);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,width(),height(),0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null);
    }

    public void load(Bitmap image) {
        if (image == null) {
            // With no bitmap, an empty 64 by 64 texture is allocated instead.
            setup(64,64,null);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,width(),height(),0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,handle());
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,0,image,0);
            setup(image.getWidth(),image.getHeight(),null);
        }
        mTime = LiveSdk.clock_ms();
    }

    /**
     * Reallocates storage only when the size changes: a non-positive side returns false, and an
     * unchanged size returns true without touching GL.
     */
    public boolean setup(int width, int height) {
        if (width < 1 || height <1) return false;
        if (width == width() && height == height()) return true;

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,handle());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,
                width,height,
                0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null);
        setup(width,height,null);
        return true;
    }
}
