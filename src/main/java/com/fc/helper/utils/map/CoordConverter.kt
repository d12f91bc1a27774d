/*
 * Converts WGS-84 longitude/latitude into GCJ-02 and BD-09 coordinates. wgs84ToGcj02 shifts a
 * point by polynomial-plus-sine terms computed from its offset to a fixed reference point. A point
 * that outOfChina places outside its box is returned unchanged. gcj02ToBd09 applies a small polar
 * correction, and wgs84ToBd09 chains the two conversions. Every Pair is ordered (longitude,
 * latitude).
 */
package com.fc.helper.utils.map

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt


object CoordConverter {

    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323
    // BD-09's own constant, π·3000/180, used by its correction terms.
    private const val X_PI = PI * 3000.0 / 180.0

    fun wgs84ToGcj02(lng: Double,lat: Double): Pair<Double,Double>{
        if (outOfChina(lng, lat)) {
            return Pair(lng,lat);
        }else{
            // The transforms take offsets from (105, 35), not raw coordinates, so lng 116.4 and
            // lat 39.9 enter them as (11.4, 4.9).
            val dLng = lng - 105.0;
            val dLat = lat - 35.0;
            val transformedLat = transformLat(dLng, dLat);
            val transformedLng = transformLng(dLng, dLat);
            val radLat = lat / 180.0 * PI;
            var magic = sin(radLat);
            magic = 1 - EE * magic * magic
            val sqrtMagic = sqrt(magic);
            // The transform outputs are turned into degree offsets by dividing by the length of
            // one degree of longitude, which shrinks with cos(radLat), and one degree of latitude;
            // both lengths are scaled by A and the EE-based magic factor.
            val mgLng = lng + transformedLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI);
            val mgLat = lat + transformedLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
            return Pair(mgLng,mgLat)
        }
    }

    fun wgs84ToBd09(lng: Double,lat: Double): Pair<Double,Double>{
        val pair = wgs84ToGcj02(lng,lat)
        return gcj02ToBd09(pair.first,pair.second)
    }

    fun gcj02ToBd09(lng: Double,lat: Double): Pair<Double,Double>{
        // The point's radius and angle are nudged by tiny terms, and the result is then shifted by
        // a fixed 0.0065 in longitude and 0.006 in latitude.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI)
        val bdLng = z * cos(theta) + 0.0065
        val bdLat = z * sin(theta) + 0.006
        return Pair(bdLng,bdLat)
    }


    private fun transformLat(x:Double,y:Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y*y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(lng: Double, lat: Double): Double {
        var ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * sqrt(abs(lng))
        ret += (20.0 * sin(6.0 * lng * PI) + 20.0 * sin(2.0 * lng * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(lng * PI) + 40.0 * sin(lng / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(lng / 12.0 * PI) + 300.0 * sin(lng / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * A point outside either range, for example lng 2.35, is returned unconverted by wgs84ToGcj02.
     */
    private fun outOfChina(lng: Double,lat: Double): Boolean {
        if (lng < 72.004 || lng > 137.8347) {
            return true
        }
        if (lat < 0.8293 || lat > 55.8271){
            return true
        }
        return false
    }
}
