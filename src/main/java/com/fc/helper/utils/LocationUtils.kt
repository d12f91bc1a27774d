/*
 * Wraps the platform LocationManager for one-shot and continuous location requests. Each request
 * wraps the caller's callback in a listener, stores it in activeCallbacks under a
 * millisecond-timestamp id and registers it, with updates delivered on the main looper. A one-shot
 * request also posts a timeout on mainHandler. Whichever comes first, the first fix or the
 * timeout, cancels the other and unregisters the listener. stopLocation and stopAllLocation undo a
 * registration by cancelling its timeout, dropping it from the map and calling removeUpdates.
 */
package com.fc.helper.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.fc.helper.App
import java.lang.ref.WeakReference
import timber.log.Timber

object LocationUtils {

    private val appContext get() = App.instance

    /**
     * 位置回调接口
     */
    interface LocationCallback {
        fun onLocationSuccess(location: Location)
        fun onLocationFailed(errorMsg: String) {}  //默认空实现
    }

    /**
     * 位置监听器包装类,用于weakRef灵活.
     */
    private class LocationCallbackWrapper(
        callback: LocationCallback,
        val isSingleLocation: Boolean,
        val timeout: Long = 15000L
    ) : LocationListener {

        /**
         * The wrapper holds the callback weakly, so results stop reaching a caller once it has
         * been garbage collected. The listener itself stays registered until it is stopped.
         */
        private val callbackRef = WeakReference(callback)
        var timeoutRunnable: Runnable? = null  // 超时任务，由外部设置

        /**
         * For a one-shot request the listener cleans up after delivering the first fix: it cancels
         * the pending timeout, leaves activeCallbacks and unregisters itself. All of this runs
         * only while the callback is still reachable.
         */
        override fun onLocationChanged(location: Location) {
            callbackRef.get()?.let { callback ->
                callback.onLocationSuccess(location)

                // 如果是单次定位，获取成功后自动移除监听
                if (isSingleLocation) {
                    timeoutRunnable?.let {
                        mainHandler.removeCallbacks(it)
                    }
                    removeFromActive()
                    try {
                        locationManager.removeUpdates(this)
                    } catch (e: Exception) {
                        Timber.e(e, "停止单次定位失败")
                    }
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {
            Timber.d("定位提供者已启用: $provider")
        }

        override fun onProviderDisabled(provider: String) {
            Timber.d("定位提供者已禁用: $provider")
            // A disabled provider is reported as a failure, but the listener stays registered and
            // stays in activeCallbacks.
            callbackRef.get()?.onLocationFailed("定位提供者已禁用: $provider")
        }

        /**
         * Entries are matched by value because the wrapper does not know its own request id. The
         * class has no equals override, so the comparison is by identity.
         */
        private fun removeFromActive() {
            // 从活跃回调中移除自己
            activeCallbacks.entries.removeAll { it.value == this }
        }
    }

    /** Posts the single-fix timeouts; only the handler that posted one can remove it. */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 存储所有活跃的定位回调，用于停止时使用
    private val activeCallbacks = mutableMapOf<String, LocationCallbackWrapper>()

    /**
     * The LocationManager is looked up from the application instance on first use.
     */
    private val locationManager by lazy {
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * 检查是否有定位权限
     */
    fun hasLocationPermission(): Boolean {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(
            appContext, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    appContext, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查定位服务是否开启
     */
    fun isLocationEnabled(): Boolean {
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * 打开定位设置页面
     */
    fun openLocationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }

    /**
     * 获取上次已知位置
     */
    fun getLastKnownLocation(): Location? {
        if (!hasLocationPermission()) return null

        var location: Location? = null
        // GPS is tried first, then the network provider. An exception from either is logged and
        // treated as no location, so the result is null when neither has a cached fix.
        try {
            // 尝试GPS上次位置
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            Timber.e(e, "获取GPS最后位置失败")
        }

        // GPS没有则尝试网络
        if (location == null) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                Timber.e(e, "获取网络最后位置失败")
            }
        }
        return location
    }

    /**
     * 请求单次定位
     * @param timeout 定位超时时间，默认15秒
     * @param callback 结果回调
     */
    fun requestSingleLocation(timeout: Long = 15000L, callback: LocationCallback) {
        if (!hasLocationPermission()) {
            callback.onLocationFailed("没有定位权限")
            return
        }

        if (!isLocationEnabled()) {
            callback.onLocationFailed("定位服务未开启")
            return
        }

        // The current time in milliseconds, as text, serves as both the request id and the
        // activeCallbacks key.
        val requestId = System.currentTimeMillis().toString()

        // 单次定位
        val singleLocationListener = LocationCallbackWrapper(callback, true, timeout)

        // 超时取消的 Runnable
        val timeoutRunnable = Runnable {
            // This runs on the main thread once timeout ms pass with no fix, for example after
            // 15000 ms. stopLocation cancels and unregisters the request before the caller
            // receives "定位超时".
            stopLocation(requestId)
            callback.onLocationFailed("定位超时")
        }

        // 设置超时 Runnable 到 listener
        singleLocationListener.timeoutRunnable = timeoutRunnable

        // The entry is added before a provider is chosen, so each early exit below removes it
        // again.
        activeCallbacks[requestId] = singleLocationListener

        // 选择定位提供者
        val provider = when {
            // A one-shot request prefers GPS and falls back to network; startLocation uses the
            // reverse order.
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> {
                callback.onLocationFailed("没有可用的定位提供者")
                activeCallbacks.remove(requestId)
                return
            }
        }

        // A zero interval and zero distance ask for updates as fast as the provider delivers them,
        // and the first one ends the request. The timeout is posted only after registration
        // succeeds, so a failed start leaves no timeout to cancel.
        try {
            // 单次位置更新，不设时间间隔和距离限制
            locationManager.requestLocationUpdates(
                provider, 0, 0f, singleLocationListener, Looper.getMainLooper()
            )

            // 设置超时
            mainHandler.postDelayed(timeoutRunnable, timeout)

            Timber.d("开始单次定位，provider=$provider, timeout=$timeout")
        } catch (e: Exception) {
            activeCallbacks.remove(requestId)
            callback.onLocationFailed("启动定位失败: ${e.message}")
        }
    }

    /**
     * 开始持续定位
     * @param minTime 最小时间间隔(毫秒)
     * @param minDistance 最小距离(米)
     * @param callback 结果回调
     * @return 返回定位请求ID，用于停止定位
     */
    fun startLocation(
        minTime: Long = 2000, minDistance: Float = 10f, callback: LocationCallback
    ): String {
        // 1. 检查权限
        if (!hasLocationPermission()) {
            callback.onLocationFailed("没有定位权限")
            return ""
        }

        // 2. 检查定位服务是否开启
        if (!isLocationEnabled()) {
            callback.onLocationFailed("定位服务未开启")
            return ""
        }

        // The id uses the same scheme and is returned for stopLocation. An empty string means
        // nothing was registered.
        val requestId = System.currentTimeMillis().toString()
        val locationListener = LocationCallbackWrapper(callback, false)

        activeCallbacks[requestId] = locationListener

        // 选择定位提供者 - 优先使用网络定位
        val provider = when {
            // Continuous tracking tries network before GPS.
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> {
                callback.onLocationFailed("没有可用的定位提供者")
                activeCallbacks.remove(requestId)
                return ""
            }
        }

        try {
            // minTime and minDistance both throttle delivery; the defaults are 2000 ms and 10 m.
            locationManager.requestLocationUpdates(
                provider,
                minTime,
                minDistance,
                locationListener,
                Looper.getMainLooper()
            )
            Timber.d("开始持续定位，provider=$provider, minTime=$minTime, minDistance=$minDistance")
            return requestId
        } catch (e: Exception) {
            activeCallbacks.remove(requestId)
            callback.onLocationFailed("启动定位失败: ${e.message}")
            return ""
        }
    }

    /**
     * 停止指定定位
     * @param requestId 定位请求ID，startLocation返回的ID
     */
    fun stopLocation(requestId: String) {
        // An unknown or already stopped id, including "", finds no entry and does nothing.
        // Removing the timeout matters when a one-shot request is stopped by hand, because
        // otherwise the timeout would still later report "定位超时" to the caller.
        activeCallbacks.remove(requestId)?.let { listener ->
            // 取消可能存在的超时任务
            listener.timeoutRunnable?.let { runnable ->
                mainHandler.removeCallbacks(runnable)
            }

            try {
                locationManager.removeUpdates(listener)
                Timber.d("停止定位，requestId=$requestId")
            } catch (e: Exception) {
                Timber.e(e, "停止定位失败")
            }
        }
    }

    /**
     * 停止所有定位
     */
    fun stopAllLocation() {
        // Each listener gets the same teardown as in stopLocation. The map is cleared only after
        // the loop, so it is not changed while being iterated.
        activeCallbacks.forEach { (_, listener) ->
            listener.timeoutRunnable?.let { runnable ->
                mainHandler.removeCallbacks(runnable)
            }
            try {
                locationManager.removeUpdates(listener)
            } catch (e: Exception) {
                Timber.e(e, "停止定位失败")
            }
        }
        activeCallbacks.clear()
        Timber.d("停止所有定位")
    }
}
