/*
 * Runs lambdas either on the Android main thread, through a Handler bound to the main looper, or
 * on a shared pool of background threads. Both calls accept an optional delay in milliseconds.
 */
package com.fc.helper.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorUtil {

    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The pool has two fixed threads, so a third ioThread task waits in the queue until one of
     * them finishes.
     */
    private val mExecutor: ExecutorService = Executors.newFixedThreadPool(2)

    fun mainThread(delay: Long = 0, runnable: () -> Unit) {
        mHandler.postDelayed({
            runnable.invoke()
        }, delay)
    }

    fun ioThread(delay:Long = 0L,task:()->Unit) {
        mExecutor.submit {
            if (delay > 0) {
                // The delay sleeps the pool thread that runs the task, never the calling thread.
                SystemClock.sleep(delay)
            }
            task.invoke()
        }
    }
}
