/*
 * Downloads an APK over HTTP, shows its progress in a system notification, and lets the user
 * install it by tapping that notification. startDownLoad takes the file name from the URL path and
 * posts the notification first. It then gives a Downloader the target directory. The Downloader's
 * OkHttp callback writes the body to disk and reports progress, success or failure through lambdas
 * that run on an OkHttp worker thread. Those lambdas use the shared builder and
 * notificationManager fields, so createNotification must run before any callback. installApk opens
 * the installer for a given path without the notification.
 */
package com.fc.helper.utils.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.fc.helper.App
import com.fc.helper.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import kotlin.LazyThreadSafetyMode

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Reached only through instance, so every download posts under notification id 1 and reassigns the
 * same builder.
 */
class DownLoadApk private constructor() {

    private var lastUpdateNoticeTime = 0L  // 记录最近一次通知栏消息更新时间，防止更新太频繁

    /**
     * These lateinit fields are set only in createNotification; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var notification: Notification
    private lateinit var builder: NotificationCompat.Builder


    private class Downloader(private val targetPath: String, private val targetName: String) {
        // 在 downLoad 函数中使用 okHttp 发送异步请求，保存文件
        fun downLoad(
            url: String,
            onProgress: (bytesRead: Long, max: Long) -> Unit,
            onFinished: (file: File) -> Unit,
            onError: (e: Exception) -> Unit
        ) {
            // Each download builds a new client limited to HTTP/1.1, and enqueue runs the
            // callbacks off the calling thread.
            OkHttpClient.Builder().protocols(listOf(Protocol.HTTP_1_1)).build().newCall(
                Request.Builder().url(url).build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = onError(e)
                override fun onResponse(call: Call, response: Response) {
                    // An error answer (404, 500 ...) is no APK: nothing is saved.
                    if (!response.isSuccessful) {
                        response.close()
                        return onError(IOException("下载失败: ${response.code}"))
                    }
                    // saveToFile returns null for an empty target or an incomplete body, and both
                    // null and a missing file end in onError.
                    saveToFile(response) { progress, total -> onProgress(progress, total) }
                        ?.let {
                            if (it.exists()) onFinished(it)
                            else onError(RuntimeException("文件保存失败"))
                        }
                        ?: onError(RuntimeException("文件保存失败"))
                }

            })
        }

        // 进行保存文件，通过 onProgress 返回下载进度
        private fun saveToFile(
            response: Response,
            onProgress: (bytesRead: Long, max: Long) -> Unit
        ): File? {
            // An empty path reaches here when getExternalFilesDir returned null in startDownLoad.
            if (targetPath.isEmpty() || targetName.isEmpty()) return null
            response.body ?: return null

            val byteArray = ByteArray(40 * 1024)
            val inputStream = response.body!!.byteStream()
            // contentLength is -1 when the server sends no length.
            val max = response.body!!.contentLength()

            val dir = File(targetPath)
            if (!dir.exists()) dir.mkdirs()

            val targetFile = File(dir, targetName)
            // Opening the stream truncates any earlier file with this name, and it is opened
            // outside the try, so a failure to open throws out of onResponse.
            val outputStream = FileOutputStream(targetFile)
            var progress = 0L
            var completed = false
            try {
                var lastBytesRead = inputStream.read(byteArray)

                while (lastBytesRead != -1) {
                    progress += lastBytesRead
                    outputStream.write(byteArray, 0, lastBytesRead)
                    onProgress.invoke(progress, max)
                    lastBytesRead = inputStream.read(byteArray)
                }
                // For example, max 1000 and progress 1000 counts as complete; with max -1,
                // whatever bytes arrived are accepted; an IOException while reading leaves
                // completed false.
                completed = max < 0 || progress == max
            } catch (e: IOException) {
                e.printStackTrace()
            }

            outputStream.flush()
            outputStream.close()
            inputStream.close()
            // A partial file is deleted, so onFinished never receives a truncated APK.
            if (!completed) {
                targetFile.delete()
                return null
            }
            return targetFile
        }
    }

    fun startDownLoad(
        url: String,
        version: String,
        callBack: (ApkProgress) -> Unit
    ) {
        if (url.isEmpty()) return
        val uri = URL(url)
        val fileName = File(uri.path).name
        if (fileName.isEmpty()) return

        createNotification(version)

        // getExternalFilesDir creates a directory named after the file, such as
        // ".../Download/app.apk", which is removed below if it is empty.
        val downloadedFile =
            App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + fileName)

        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete()
        }
        // Removing the file name turns ".../Download/app.apk" into the ".../Download/" parent;
        // replace drops every occurrence of the name in the path.
        val path = downloadedFile?.absolutePath?.replace(fileName, "") ?: ""
        Downloader(path, fileName).downLoad(url, { progress, max ->
            callBack(ApkProgress(progress, max))
            updateNotificationProgress(progress, max)
        }, {
            // Success is reported with zero sizes and the saved file's absolute path, then the
            // notification gets its install action.
            callBack(ApkProgress(0, 0, it.absolutePath))
            installAPKWhenNoticeClicked(it)
        }, {
            builder.setContentText("下载失败，请重试.")
            builder.setAutoCancel(true)
            notificationManager.notify(1, builder.build())
            // Every failure cause is reported with 400 as the fourth argument.
            callBack(ApkProgress(0, 0, "", 400))
        })
    }

    fun installApk(path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because the activity is started from the application context, not an
        // Activity.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        val file = File(Uri.parse(path).path)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The authority must match a FileProvider whose paths include the file, or getUriForFile
        // throws IllegalArgumentException.
        val apkUri = FileProvider.getUriForFile(
            App.instance,
            App.instance.packageName + ".provider",
            file
        )
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        App.instance.startActivity(intent)
    }

    // 创建通知
    private fun createNotification(version: String) {

        notificationManager =
            App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 创建通知渠道
        val channel: NotificationChannel =
            NotificationChannel("app_channel_ID", "app_channel_NAME", NotificationManager.IMPORTANCE_DEFAULT)

        // This runs on each download; creating a channel that already exists with the same ID is
        // allowed.
        notificationManager.createNotificationChannel(channel)

        val packageName = App.instance.packageName

        // Uses the app's own icon resource and falls back to the launcher logo if the lookup
        // throws; Android 13 and later need the flags-object overload.
        val smallIcon = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                App.instance.packageManager.getApplicationInfo(
                    packageName, PackageManager.ApplicationInfoFlags.of(0)
                ).icon
            } else {
                App.instance.packageManager.getApplicationInfo(packageName, 0).icon
            }

        } catch (e: Exception) {
            e.printStackTrace()
            R.mipmap.ic_launcher_logo
        }

        // 创建通知构造器
        builder = NotificationCompat.Builder(App.instance, "app_channel_ID")
            .setSmallIcon(smallIcon)
            .setContentTitle("新版本更新V$version")
            .setContentText("正在下载中...")
            .setProgress(100, 0, false)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notification = builder.build()
        // The first post shows an empty bar at 0% before any bytes arrive.
        notificationManager.notify(1, notification)
    }

    // 更新下载进度显示
    private fun updateNotificationProgress(currentSize: Long, totalSize: Long) {
        // For example, 512 of 2048 bytes gives 25%. Equal nonzero sizes switch to the done text
        // and remove the bar, and a zero total shows 0%.
        val progress = when {
            currentSize == totalSize && totalSize != 0L -> {
                builder.setProgress(0, 0, false)
                "下载完成(点击安装)."
            }

            totalSize == 0L -> {
                builder.setProgress(100, 0, false)
                "正在下载： 0%"
            }

            else -> {
                val progress = currentSize * 100 / totalSize
                builder.setProgress(100, progress.toInt(), false)
                "正在下载：${progress}%"
            }
        }
        builder.setContentText(progress)
        // Completion and zero-total updates are not posted here; the done text appears when
        // installAPKWhenNoticeClicked notifies after the last progress call.
        limitUpdateNotificationRate(currentSize != totalSize && totalSize != 0L)
    }

    // 限制通知栏消息频率，避免更新太频繁
    private fun limitUpdateNotificationRate(shouldLimit: Boolean) {
        val currentTimeMillis = System.currentTimeMillis()
        // Posts at most once per 250 ms: after a post at 0 ms, a chunk at 100 ms is skipped and
        // one at 300 ms is posted.
        if (shouldLimit && currentTimeMillis - lastUpdateNoticeTime > 250) {
            lastUpdateNoticeTime = currentTimeMillis
            notificationManager.notify(1, builder.build())
        }
    }

    // 当通知栏点击安装时
    private fun installAPKWhenNoticeClicked(file: File) {
        val installIntent = Intent(Intent.ACTION_VIEW)
        val apkUri = FileProvider.getUriForFile(
            App.instance,
            App.instance.packageName + ".provider",
            file
        )
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; request code 0
        // with UPDATE_CURRENT reuses any earlier pending intent.
        val pendingIntent = TaskStackBuilder.create(App.instance).run {
            addNextIntentWithParentStack(installIntent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        notificationManager.notify(1, builder.build())
    }

    companion object {
        /**
         * The single instance is created on first access while a lock is held.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownLoadApk() }
    }
}
