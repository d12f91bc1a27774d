/*
 * Sends a stored WGS84 location to one of three Chinese map apps. Each MapAppInfo pairs a package
 * name and an install prompt with a launcher lambda. The lambda first converts the bean's
 * coordinates (GCJ-02 for Gaode and Tencent, BD09 for Baidu) and then calls the matching intent
 * builder. isAvailable lets a caller check the package before launching, and the to* builders do
 * no conversion themselves.
 */
package com.fc.helper.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.fc.helper.data.model.map.HisLocationBean
import com.fc.helper.data.model.map.MapAppInfo
import com.fc.helper.utils.map.CoordConverter

object MapUtils {

    // 高德：需要 WGS84 → GCJ-02
    private val GAODE = MapAppInfo(
        "com.autonavi.minimap", "请安装高德地图"
    ) { ctx, item ->
        val gcj = CoordConverter.wgs84ToGcj02(item.lon, item.lat)
        // Writes the converted values back into the caller's bean, so after this call that same
        // bean holds GCJ-02 coordinates rather than WGS84.
        item.lon = gcj.first
        item.lat = gcj.second
        toGaodeNavi(ctx, item)
    }

    // 百度：需要 WGS84 → BD09
    private val BAIDU = MapAppInfo(
        "com.baidu.BaiduMap", "请安装百度地图"
    ) { ctx, item ->
        val bd = CoordConverter.wgs84ToBd09(item.lon, item.lat)
        item.lon = bd.first
        item.lat = bd.second
        toBaidu(ctx, item)
    }

    // 腾讯：需要 WGS84 → GCJ-02
    private val TENCENT = MapAppInfo(
        "com.tencent.map", "请安装腾讯地图"
    ) { ctx, item ->
        val gcj = CoordConverter.wgs84ToGcj02(item.lon, item.lat)
        item.lon = gcj.first
        item.lat = gcj.second
        toTencent(ctx, item)
    }

    val MAP_LIST = listOf(GAODE, BAIDU, TENCENT)

    /**
     * Returns true only when getPackageInfo succeeds. An uninstalled package throws, and any
     * exception yields false. API 33 and later take the PackageInfoFlags overload instead of the
     * int flags.
     */
    fun isAvailable(context: Context, packageName: String): Boolean {
        return try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, 0)
            }
            true
        } catch (_: Exception) {
            false
        }
    }

    // ---------------- 地图 Intent ----------------

    /** 百度地图显示位置（已由调用方完成坐标转换） */
    fun toBaidu(context: Context, bean: HisLocationBean) {
        val uri = "baidumap://map/geocoder?location=${bean.lat},${bean.lon}"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    /** 高德地图导航（已由调用方完成坐标转换） */
    fun toGaodeNavi(context: Context, bean: HisLocationBean) {
        // Only the destination is filled in and the source coordinates are left empty. Latitude
        // comes before longitude here, the reverse of the lon-first pair the converter returns.
        val uri = "androidamap://route" +
                "?sourceApplication=appName" +
                "&slat=&slon=&sname=我的位置" +
                "&dlat=${bean.lat}&dlon=${bean.lon}&dname=目的地" +
                "&dev=0&t=2"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    /** 腾讯地图导航（已由调用方完成坐标转换） */
    fun toTencent(context: Context, bean: HisLocationBean) {
        val uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地" +
                "&tocoord=${bean.lat},${bean.lon}&policy=0&referer=appName"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
