package com.fc.helper.data.model.alarm

/**
 * Holds a pending count and a solved count, and equality compares both fields.
 */
data class StatisticUpdate(
    val pendingCount: Int,
    val solvedCount: Int
)
