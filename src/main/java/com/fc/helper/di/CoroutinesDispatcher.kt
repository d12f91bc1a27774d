/*
 * Maps the three ICoroutinesDispatcher fields onto kotlinx Dispatchers; each getter reads
 * Dispatchers again on every access.
 */
package com.fc.helper.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutinesDispatcher : ICoroutinesDispatcher {
    override val IO: CoroutineDispatcher get() = Dispatchers.IO
    override val MAIN: CoroutineDispatcher get() = Dispatchers.Main
    override val DEFAULT: CoroutineDispatcher get() = Dispatchers.Default
}
