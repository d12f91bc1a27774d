package com.fc.helper.di

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.hilt.android.qualifiers.ActivityContext

/**
 * Installed in the activity component next to ActivityMqttModule: its plain Context parameter is
 * the activity's context.
 */
@Module
interface ActivityContextModule {
    /**
     * Classes that ask for a plain Context get the activity's context.
     */
    @Binds
    fun context(@ActivityContext context: Context): Context
}
