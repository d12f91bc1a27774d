/*
 * Set of dispatchers injected in place of Dispatchers, so callers can be handed substitutes.
 */
package com.fc.helper.di

import kotlinx.coroutines.CoroutineDispatcher

interface ICoroutinesDispatcher {
    val IO: CoroutineDispatcher
    val MAIN: CoroutineDispatcher
    val DEFAULT: CoroutineDispatcher
}
