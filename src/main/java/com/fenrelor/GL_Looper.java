/*
 * Runs a dedicated high-priority thread with an Android Looper and a GL object created on that
 * thread, so work posted to the looper runs alongside that GL. Construction blocks until the
 * thread is ready. release quits the loop, after which the thread releases its GL.
 */
package com.fenrelor;

import android.os.Looper;

public class GL_Looper {
    private Thread _thread;
    private Looper _looper;
    private volatile boolean _running;

    GL_Looper() {
        _thread = new Thread("GL_Looper") {
            @Override
            public void run() {
                super.run();
                threadLoop();
            }
        };
        // Holding the lock until wait releases it stops the thread's notifyAll from firing before
        // the wait begins; the wait gives up after 9999 ms.
        synchronized (_thread) {
            _running = true;
            _thread.start();
            try {
                _thread.wait(9999);
            } catch (Exception e) {

            }
        }
    }

    void release() {
        _running = false;
        // quitSafely lets messages already due run before loop returns; join then waits up to 999
        // ms.
        _looper.quitSafely();
        try {
            _thread.join(999);
        } catch (Exception e) {

        }
        _thread = null;
    }

    private void threadLoop() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Looper.prepare();
        _looper = Looper.myLooper();

        GL gl = new GL(null);
        synchronized (_thread) {
            _thread.notifyAll();
        }

        Looper.loop();

        gl.release();
        _looper = null;
    }

    public Looper get() {
        return _looper;
    }

    boolean is_running() {
        return _running;
    }
}
