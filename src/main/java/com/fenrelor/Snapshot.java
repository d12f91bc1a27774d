/*
 * Reads a texture's pixels into an ARGB_8888 Bitmap by binding it to a framebuffer and calling
 * glReadPixels.
 */
package com.fenrelor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES32;

import java.nio.ByteBuffer;

public class Snapshot {
    private ByteBuffer _buffer = null;

    public Bitmap run(GL gl, GL_Texture texture) {
        int size = texture.height() * texture.width() * 4;
        // Four bytes per RGBA pixel, e.g. 1280×720 needs 3,686,400; the direct buffer is reused
        // while the size matches.
        if (null == _buffer || _buffer.capacity() != size) {
            _buffer = ByteBuffer.allocateDirect(size);
        }

        _buffer.position(0);
        gl.bindFramebuffer(texture);

        GLES32.glReadPixels(0, 0, texture.width(), texture.height(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, _buffer);
        Bitmap out = Bitmap.createBitmap(texture.width(), texture.height(), Bitmap.Config.ARGB_8888);
        out.copyPixelsFromBuffer(_buffer);
        gl.unbindFramebuffer();
        return out;
    }
}
