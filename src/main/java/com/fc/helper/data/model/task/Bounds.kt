/*
 * Holds a rectangular extent as its west, south, east and north edges.
 */
package com.fc.helper.data.model.task

data class Bounds(
    val west: Double,
    val south: Double,
    val east: Double,
    val north: Double,
)
