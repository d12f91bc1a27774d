/*
 * Holds one trajectory record. As a data class, its equals, hashCode, copy and toString use all
 * constructor properties, including the nested trace list.
 */
package com.fc.helper.data.model.alarm

/**
 * Only status, detectionCount, trace, distanceRange and wrmk accept null. distanceRange and wrmk
 * are typed Any?, so readers must check their type before use.
 */
data class TrajectoryDataItem(
    val inWhiteList: Boolean,
    val uploadTime: Long,
    val distanceRange: Any?,
    val status: String?,
    val eqid: String,
    val uid: String,
    val model: String,
    val freq: String,
    val rssi: String,
    val durt: String,
    val lng: String,
    val lat: String,
    val height: String,
    val dist: String,
    val rclng: String,
    val rclat: String,
    val wrmk: Any?,
    val hlng: String,
    val hlat: String,
    val stime: String,
    val etime: String,
    val trace: List<List<String>>?,
    val detectionCount: String?,
    val white: Boolean
)
