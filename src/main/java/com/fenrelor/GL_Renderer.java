/*
 * Base for a renderer driven by messages on the shared GL looper's thread. Construction posts a
 * create, which registers the renderer, takes the current GL and calls onCreate. A
 * self-rescheduling draw loop then calls onDraw at the Fps rate. release posts a destroy that
 * stops the loop and calls onDestroy on that same thread, so all callbacks run there in order.
 */
package com.fenrelor;

import android.os.Handler;
import android.os.Message;

public abstract class GL_Renderer implements LiveSdk.COM {
    public volatile int Fps = 30;

    public GL_Renderer() {
        GL_Looper looper = LiveSdk.instance.get_looper();

        m_handler = new Handler(looper.get()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CREATE: {
                        LiveSdk.instance.add(GL_Renderer.this);
                        m_gl = GL.current();
                        onCreate(m_gl);
                        sendEmptyMessage(MSG_DRAW);
                    }
                    break;

                    case MSG_DRAW: {
                        long now = LiveSdk.clock_ms();
                        onDraw(m_gl, now);
                        // The frame interval is 1000/Fps ms, with Fps taken as at least 1 and the
                        // interval at least 7 ms. At 30 fps it is 33 ms, so a 10 ms onDraw leaves
                        // a 23 ms wait, and 200 fps still gets 7 ms.
                        int delay = Math.max(Fps, 1);

                        delay = 1000 / delay;
                        if (delay < 7) {
                            delay = 7;
                        }

                        long wait = now + delay - LiveSdk.clock_ms();

                        // The wait is kept between 1 ms and one interval, so an overrunning draw
                        // schedules the next frame after 1 ms.
                        if (wait > delay) {
                            wait = delay;
                        } else if (wait < 1) {
                            wait = 1;
                        }
                        m_handler.sendEmptyMessageDelayed(MSG_DRAW, wait);
                    }
                    break;

                    case MSG_DESTROY: {
                        // A destroy with no GL, before create or after an earlier destroy, does
                        // nothing.
                        if (null == m_gl) return;
                        // Pending draws are removed first, so no onDraw runs after onDestroy.
                        m_handler.removeMessages(MSG_DRAW);

                        LiveSdk.instance.remove(GL_Renderer.this);

                        onDestroy(m_gl);
                        m_gl = null;
                    }
                    break;
                }
            }
        };

        m_handler.sendEmptyMessage(MSG_CREATE);
    }

    @Override
    public void release() {
        try {
            m_handler.sendEmptyMessage(MSG_DESTROY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Handler get_handler() {
        return m_handler;
    }

    protected abstract void onCreate(GL gl);

    protected abstract void onDestroy(GL gl);

    protected abstract void onDraw(GL gl, long now_ms);

    private final int MSG_CREATE = 1, MSG_DRAW = 2, MSG_DESTROY = 3;
    private final Handler m_handler;

    private GL m_gl;
}
