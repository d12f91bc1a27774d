/*
 * Builds a CommonRepository from an ApiService through RepositoryModule.provideCommonRepository.
 * Each get call resolves the service and calls the module again, so reuse depends on how the
 * providers are scoped.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.common.CommonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideCommonRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommonRepository get() {
    // The ApiService is resolved before the module runs, so failures in the service chain surface
    // here.
    return provideCommonRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideCommonRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideCommonRepositoryFactory(apiServiceProvider);
  }

  public static CommonRepository provideCommonRepository(ApiService apiService) {
    // A null repository from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCommonRepository(apiService));
  }
}
