/*
 * Presents a texture on an Android Surface through an EGL window surface. That surface is created
 * lazily on the first render and recreated after setup or after a failed makeCurrent. setup and
 * render lock the same object, so a surface change from another thread cannot interleave with a
 * draw.
 */
package com.fenrelor;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

class GL_Surface {
    void setup(GL gl, Surface object, int width, int height) {
        synchronized (this) {
            // Dropping the old EGL surface here makes the next render build one for the new
            // Surface.
            if (EGL14.EGL_NO_SURFACE != m_surface) {
                gl.destroySurface(m_surface);
                m_surface = EGL14.EGL_NO_SURFACE;
            }
            m_object = object;
            m_width = width;
            m_height = height;
        }
    }

    boolean render(GL gl, GL_Texture tex) {
        synchronized (this) {
            if (null == m_object) return false;
            if (m_width < 2 || m_height < 2) return false;

            if (EGL14.EGL_NO_SURFACE == m_surface) {
                m_surface = gl.createWindowSurface(m_object);
                if (EGL14.EGL_NO_SURFACE == m_surface) return false;
            }

            gl.getVertexCoors(m_vert_coors);
            // rotate returns two 16-bit sizes packed in one int, which are split into high and low
            // halves for center; 0x050002D0 gives 1280 and 720.
            int wh = tex.rotate(0, m_tex_coors);
            GL.center(m_vert_coors, (wh >> 16), wh & 0xffff, m_width, m_height);

            // A failed makeCurrent discards the EGL surface, so the next render tries a fresh one.
            if (!gl.makeCurrent(m_surface, m_surface)) {
                gl.destroySurface(m_surface);
                m_surface = EGL14.EGL_NO_SURFACE;
                return false;
            }

            GLES20.glViewport(0, 0, m_width, m_height);
            GL.clearColor(0.0f, 0.0f, 0.0f);
            tex.render(gl, m_vert_coors, m_tex_coors);
            gl.swapBuffers(m_surface);

            return true;
        }
    }

    private Surface m_object;
    private float[] m_vert_coors = new float[8], m_tex_coors = new float[8];
    private int m_width, m_height;

    private EGLSurface m_surface = EGL14.EGL_NO_SURFACE;
}
