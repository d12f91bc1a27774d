/*
 * Shows a GL texture on a secondary display through a Presentation holding a SurfaceView. Surface
 * callbacks post work to a Handler on the shared GL looper, where an EGL window surface is created
 * for the view's surface, measured and later destroyed. render fits the texture to that surface,
 * makes it current, draws and swaps. It does nothing until a surface of at least 2×2 exists.
 */
package com.fenrelor;

import android.app.Presentation;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class SecondDisplay extends Presentation implements SurfaceHolder.Callback {

    private EGLSurface mSurface;
    private int mWidth;
    private int mHeight;
    private final float[] m_tex_coors = new float[8];
    private final float[] m_vert_coors = new float[8];
    private final Handler handler;

    public SecondDisplay(Context outerContext, Display display) {
        super(outerContext, display);
        mSurface = EGL14.EGL_NO_SURFACE;
        mWidth = mHeight = 0;
        // Lets the window extend past screen decorations and dims whatever lies behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        GL_Looper looper = LiveSdk.instance.get_looper();
        // All EGL surface work runs on this looper's thread, where GL.current() supplies the
        // context.
        handler = new Handler(looper.get());
    }

    public SecondDisplay(Context outerContext, Display display, int theme) {
        super(outerContext, display, theme);
        mSurface = EGL14.EGL_NO_SURFACE;
        mWidth = mHeight = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        GL_Looper looper = LiveSdk.instance.get_looper();
        handler = new Handler(looper.get());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SurfaceView surface_view = new SurfaceView(getContext());
        setContentView(surface_view);

        // Places this surface above other media surfaces in the window.
        surface_view.setZOrderMediaOverlay(true);

        SurfaceHolder holder = surface_view.getHolder();
        holder.addCallback(this);
        surface_view.setKeepScreenOn(true);
    }

    @Override
    public void show() {
        // Set before super.show so the presentation never takes input focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        super.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        handler.post(() -> {
            GL gl = GL.current();
            if (gl == null) {
                return;
            }

            // Stays EGL_NO_SURFACE if no GL context is current on the looper thread, which keeps
            // render from drawing.
            mSurface = gl.createWindowSurface(holder.getSurface());
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        handler.post(() -> {
            GL gl = GL.current();
            if (gl == null) {
                return;
            }

            if (mSurface == EGL14.EGL_NO_SURFACE) {
                return;
            }

            // Size comes from the EGL surface rather than the callback arguments.
            mWidth = gl.getSurfaceWidth(mSurface);
            mHeight = gl.getSurfaceHeight(mSurface);
        });
    }

    private void destroySurface() {
        handler.post(() -> {
            if (mSurface != EGL14.EGL_NO_SURFACE) {
                GL.current().destroySurface(mSurface);
                mSurface = EGL14.EGL_NO_SURFACE;
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroySurface();
    }

    public void render(GL gl, GL_Texture texture) {
        if (gl == null || texture == null) {
            return;
        }

        // The do-while(false) lets each failed check break straight to the end without drawing.
        do {
            synchronized (this) {
                if (mSurface == EGL14.EGL_NO_SURFACE) {
                    break;
                }

                if (mWidth < 2 || mHeight < 2) {
                    break;
                }

                gl.getVertexCoors(m_vert_coors);
                int wh = texture.rotate(0, m_tex_coors);

                // rotate fills the texture coordinates and returns two 16-bit values packed in one
                // int, split here into upper and lower halves; e.g. 0x07800438 yields 1920 and
                // 1080. GL.center uses these with the surface size to adjust the vertex
                // coordinates.
                GL.center(m_vert_coors, wh >> 16, wh & 0xffff, mWidth, mHeight);

                // If the surface cannot be made current, the frame is skipped.
                if (!gl.makeCurrent(mSurface, mSurface)) {
                    break;
                }

                GLES20.glViewport(0, 0, mWidth, mHeight);
                GL.clearColor(0.0f, 0.0f, 0.0f);
                texture.render(gl, m_vert_coors, m_tex_coors);
                gl.swapBuffers(mSurface);
            }
        } while (false);
    }
}
