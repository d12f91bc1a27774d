/*
 * Builds a ProductPushStreamRepository from an ApiService through
 * RepositoryModule.provideProductPushStreamRepository. Each get call resolves the ApiService and
 * calls the module again; any sharing of instances depends on how the providers are scoped.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.other.ProductPushStreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideProductPushStreamRepositoryFactory implements Factory<ProductPushStreamRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideProductPushStreamRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductPushStreamRepository get() {
    // The service provider is queried before the module runs, so a failure there surfaces here.
    return provideProductPushStreamRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideProductPushStreamRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideProductPushStreamRepositoryFactory(apiServiceProvider);
  }

  public static ProductPushStreamRepository provideProductPushStreamRepository(ApiService apiService) {
    // A null repository from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideProductPushStreamRepository(apiService));
  }
}
