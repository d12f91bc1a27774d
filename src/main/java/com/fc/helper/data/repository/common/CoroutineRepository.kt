/*
 * Gives subclasses a CoroutineScope whose coroutines run on the injected dispatcher's IO and share
 * one parent Job.
 */
package com.fc.helper.data.repository.common

import com.fc.helper.di.ICoroutinesDispatcher
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class CoroutineRepository(private val dispatcher: ICoroutinesDispatcher) : CoroutineScope {
    private val job: CompletableJob = Job()
    /**
     * The getter runs on each access, but it always adds the same job, so every coroutine launched
     * here is a child of it.
     */
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher.IO
}
