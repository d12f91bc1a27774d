package com.fc.helper.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.fc.helper.R
import com.fc.helper.ui.screenlive.ScreenLiveActivity
import com.fc.helper.utils.ext.isAppRunning
import com.sellanex.rtmp.live.ScreenLive

class ScreenLiveService : Service() {

    private val NOTIFICATION_ID = 2001

    // 屏幕方向变化广播接收器
    private var mScreenOrientationReceiver: ScreenOrientationReceiver? = null

    var mScreenLive: ScreenLive? = null
        private set

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every second while the app is running; when it is not, the service stops and
     * the whole process is killed.
     */
    private val mAppLifeCheckTask = Runnable {
        // 判断程序是否在运行，是则继续检测，否则关闭服务并结束进程
        if (isAppRunning()) {
            addAppLifeListener()
        } else {
            stopSelf()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return MessageBinder()
    }

    inner class MessageBinder : Binder() {
        fun getService(): ScreenLiveService {
            return this@ScreenLiveService
        }
    }

    /**
     * startForeground runs first on every start command, since a service launched with
     * startForegroundService must enter the foreground promptly; a null intent after a sticky
     * restart still gets the notification but creates no projection.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground()
        // A missing extra falls back to -1; getMediaProjection is only called when the projection
        // intent is present.
        val resultCode = intent?.getIntExtra("resultCode", -1) ?: -1
        val mediaProjectionIntent: Intent? = intent?.getParcelableExtra("mediaProjectionIntent")
        if (mediaProjectionIntent != null) {
            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

            val mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, mediaProjectionIntent)
            // An empty callback is registered before the projection is handed to ScreenLive, so
            // the projection has a callback in place before use.
            mediaProjection.registerCallback(object : MediaProjection.Callback() {}, null)
            // A new projection replaces the earlier one, which is stopped with its push.
            mScreenLive?.stopStreaming(true)
            mScreenLive = ScreenLive()
            mScreenLive!!.setMediaProjection(mediaProjection)
            startScreenOrientationMonitor()
            // 启动App生命周期检测
            addAppLifeListener()
        }
        // The system may restart the service with a null intent; that path only re-posts the
        // notification.
        return START_STICKY
    }

    /**
     * @description 开启前台服务
     */
    private fun startForeground() {
        try {
            val activityIntent = Intent(this, ScreenLiveActivity::class.java)
            // From S on, a PendingIntent must declare mutability, so the immutable flag is added
            // there.
            val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // Notification channels exist from O; the channel is recreated on each start, which
            // leaves an existing channel's user settings in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "Projection:$NOTIFICATION_ID"
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = NotificationChannel(
                    channelId,
                    "屏幕推流通知",
                    NotificationManager.IMPORTANCE_NONE
                )
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(notificationChannel)
                val notification: Notification = Notification.Builder(applicationContext, channelId)
                    .setOngoing(true).setSmallIcon(R.mipmap.ic_launcher_logo)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent).build()

                // From Q, a projection service must name the media projection type when entering
                // the foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                    )
                } else {
                    startForeground(NOTIFICATION_ID, notification)
                }
            } else {
                startForeground(NOTIFICATION_ID, Notification())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * 开启屏幕方向变化广播监听器
     */
    private fun startScreenOrientationMonitor() {
        // Unregisters any earlier receiver first, so repeated start commands never leave two
        // receivers registered.
        stopScreenOrientationMonitor()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        mScreenOrientationReceiver = ScreenOrientationReceiver()
        // From 33, dynamic receivers must state whether they are exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScreenOrientationReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(mScreenOrientationReceiver, intentFilter)
        }
    }

    /**
     * 停止屏幕方向变化广播监听器
     */
    private fun stopScreenOrientationMonitor() {
        if (mScreenOrientationReceiver != null) {
            unregisterReceiver(mScreenOrientationReceiver)
            mScreenOrientationReceiver = null
        }
    }

    /**
     * 添加检测生命周期的监听
     */
    private fun addAppLifeListener() {
        // Each post schedules one check; the task re-posts itself, giving a repeating check.
        mHandler.postDelayed(mAppLifeCheckTask,1000)
    }

    /**
     * 移除检测生命周期的监听
     */
    private fun removeAppLifeListener() {
        // Passing null clears every pending callback on this handler, including the life check.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Handler callbacks are cleared first so a pending check cannot kill the process during
     * teardown; the push and its projection end with the service.
     */
    override fun onDestroy() {
        removeAppLifeListener()
        mScreenLive?.stopStreaming(true)
        mScreenLive = null
        stopScreenOrientationMonitor()
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        /**
         * 开始录屏服务
         * @param context
         * @param serviceClass
         * @param resultCode
         * @param mediaProjectionIntent
         */
        fun start(
            context: Context,
            serviceClass: Class<ScreenLiveService>,
            resultCode: Int,
            mediaProjectionIntent: Intent?
        ) {
            val intent = Intent(context, serviceClass)
            intent.putExtra("resultCode", resultCode)
            intent.putExtra("mediaProjectionIntent", mediaProjectionIntent)
            // From O a background start must use startForegroundService, which obliges the service
            // to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * 绑定服务
         * @param context
         * @param serviceClass
         */
        fun bind(
            context: Context,
            serviceClass: Class<ScreenLiveService>,
            screenLiveServiceConn: ServiceConnection
        ) {
            val intent = Intent(context, serviceClass)
            context.bindService(intent, screenLiveServiceConn, Context.BIND_AUTO_CREATE)
        }

        /**
         * 解绑服务
         * @param context
         * @param screenLiveServiceConn
         */
        fun unbind(context: Context, screenLiveServiceConn: ServiceConnection) {
            // Throws IllegalArgumentException if this connection is not currently bound.
            context.unbindService(screenLiveServiceConn)
        }

        /**
         * 停止录屏服务
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, ScreenLiveService::class.java))
        }
    }

}
