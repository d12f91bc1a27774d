package com.fc.helper.data.model.task

/**
 * Camera pose; heading and roll are whole numbers, while pitch is a Double.
 */
data class Camera(
    val lng: Double,
    val lat: Double,
    val height: Double,
    val heading: Int,
    val pitch: Double,
    val roll: Int,
)
