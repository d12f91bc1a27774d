/*
 * Exposes one singleton of each REST repository, all built on the same singleton ApiService from
 * NetworkModule. The return types are inferred from the constructor calls, so each repository is
 * bound under its concrete class.
 */
package com.fc.helper.di

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.repository.alarm.AlarmDeviceRepository
import com.fc.helper.data.repository.common.CommonRepository
import com.fc.helper.data.repository.live.LiveRepository
import com.fc.helper.data.repository.login.LoginRepository
import com.fc.helper.data.repository.other.ProductPushStreamRepository
import com.fc.helper.data.repository.resource.ResourceRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Each provider is a direct constructor call. If a repository's constructor gains a parameter,
 * this call and the provider's parameter list must both change before Dagger can supply the new
 * value.
 */
@Module
object RepositoryModule {

    /**
     * Provide CommonRepository
     */
    @Provides
    @Singleton
    fun provideCommonRepository(apiService: ApiService) = CommonRepository(apiService)

    /**
     * Provide LoginRepository
     */
    @Provides
    @Singleton
    fun provideLoginRepository(apiService: ApiService) = LoginRepository(apiService)

    /**
     * Provide LiveRepository
     */
    @Provides
    @Singleton
    fun provideLiveRepository(apiService: ApiService) = LiveRepository(apiService)

    /**
     * Provide ResourceRepository
     */
    @Provides
    @Singleton
    fun provideResourceRepository(apiService: ApiService) = ResourceRepository(apiService)

    /**
     * Provide ProductPushStreamRepository
     */
    @Provides
    @Singleton
    fun provideProductPushStreamRepository(apiService: ApiService) =
        ProductPushStreamRepository(apiService)

    /**
     * Provide AlarmDeviceRepository
     */
    @Provides
    @Singleton
    fun provideAlarmDeviceRepository(apiService: ApiService) = AlarmDeviceRepository(apiService)

}
