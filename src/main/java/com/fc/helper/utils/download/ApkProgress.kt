/*
 * Immutable progress value; defaults are zero bytes, empty path and code 200.
 */
package com.fc.helper.utils.download

data class ApkProgress(
    val bytes: Long = 0,
    val totalBytes: Long = 0,
    val path: String = "",
    val code: Int = 200
)
