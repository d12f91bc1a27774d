/*
 * Binds ICoroutinesDispatcher to the CoroutinesDispatcher object as a component-wide singleton.
 */
package com.fc.helper.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoroutinesModule {
    @Singleton
    @Provides
    fun providesDispatchers(): ICoroutinesDispatcher = CoroutinesDispatcher
}
