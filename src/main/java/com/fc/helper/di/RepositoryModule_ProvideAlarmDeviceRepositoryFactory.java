/*
 * Builds an AlarmDeviceRepository from an ApiService through
 * RepositoryModule.provideAlarmDeviceRepository. get resolves the ApiService from the stored
 * provider on every call, so whether repositories share a service depends on that provider's
 * scope.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.alarm.AlarmDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAlarmDeviceRepositoryFactory implements Factory<AlarmDeviceRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideAlarmDeviceRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AlarmDeviceRepository get() {
    // Nothing is cached; each call runs the module method again.
    return provideAlarmDeviceRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideAlarmDeviceRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideAlarmDeviceRepositoryFactory(apiServiceProvider);
  }

  public static AlarmDeviceRepository provideAlarmDeviceRepository(ApiService apiService) {
    // checkNotNullFromProvides throws NullPointerException on a null repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAlarmDeviceRepository(apiService));
  }
}
