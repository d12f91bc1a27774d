package com.sellanex.rtmp.util

import java.nio.ByteBuffer

/**
 * Splits the remaining bytes at each occurrence of [delimiter]; every slice starts with the
 * delimiter and runs to the next one (or the end). Bytes before the first delimiter are dropped.
 */
fun ByteBuffer.slices(delimiter: ByteArray): List<ByteBuffer> {
    val start = position()
    val end = limit()
    val starts = ArrayList<Int>()
    var i = start
    while (i <= end - delimiter.size) {
        var match = true
        for (j in delimiter.indices) {
            if (get(i + j) != delimiter[j]) {
                match = false
                break
            }
        }
        if (match) {
            starts.add(i)
            // Skips the whole match, so overlapping occurrences count once: "AAA" split on "AA"
            // gives one slice.
            i += delimiter.size
        } else {
            i++
        }
    }
    // One slice per delimiter match. Each slice shares this buffer's content.
    val result = ArrayList<ByteBuffer>(starts.size)
    for (k in starts.indices) {
        val from = starts[k]
        val to = if (k + 1 < starts.size) starts[k + 1] else end
        // Works on a duplicate, so this buffer's position and limit stay unchanged.
        val dup = duplicate()
        dup.limit(to)
        dup.position(from)
        result.add(dup.slice())
    }
    return result
}
