/*
 * Builds a LiveRepository from an ApiService through RepositoryModule.provideLiveRepository. get
 * resolves the service from the stored provider on every call, and this factory keeps no instance
 * of its own.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.live.LiveRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLiveRepositoryFactory implements Factory<LiveRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideLiveRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LiveRepository get() {
    // Each call yields whatever the module returns for the current ApiService.
    return provideLiveRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideLiveRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideLiveRepositoryFactory(apiServiceProvider);
  }

  public static LiveRepository provideLiveRepository(ApiService apiService) {
    // checkNotNullFromProvides turns a null result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLiveRepository(apiService));
  }
}
