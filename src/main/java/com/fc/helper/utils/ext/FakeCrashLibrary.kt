/*
 * Collects crash reports in crash.txt in the app's external files directory, while plain logging
 * does nothing here. Warnings and errors go through identical code: the parent folder and file are
 * created if missing, then a millisecond timestamp line and the throwable's stack text are
 * appended, followed by a blank line. The file grows with each call and is never trimmed.
 */
package com.fc.helper.utils.ext

import com.fc.helper.App
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FakeCrashLibrary {

    // 空实现
    fun log(priority: Int, tag: String?, message: String) {
    }

    fun logWarning(t: Throwable) {
        // The same file is shared with logError, so warnings and errors are interleaved in call
        // order.
        val file = File(App.instance.getExternalFilesDir(null), "crash.txt")
        if (file.parentFile != null && !file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        file.appendText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date()) + "\n")
        // The trailing blank line separates entries, so each entry is a timestamp line followed by
        // its trace.
        file.appendText(getStackTraceString(t) + "\n\n")
    }
    fun logError(t: Throwable) {
        val file = File(App.instance.getExternalFilesDir(null), "crash.txt")
        if (file.parentFile != null && !file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        file.appendText(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date()) + "\n")
        file.appendText(getStackTraceString(t) + "\n\n")
    }

    /** 获取异常及其原因链的堆栈信息
     * @param ex Throwable
     * @return String
     */
    private fun getStackTraceString(ex: Throwable): String {
        val result = StringBuffer()
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        // Walks the cause chain and prints each cause into the same writer after the top
        // throwable.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause.cause
        }
        // Closing flushes the PrintWriter so that all printed text is in the StringWriter before
        // it is read.
        pw.close()
        result.append(sw.toString())
        return result.toString()
    }

}
