/*
 * Builds a ResourceRepository from an ApiService through
 * RepositoryModule.provideResourceRepository. get resolves the service on every call and stores
 * nothing, so whether repositories share a service depends on that provider's scope.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.resource.ResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideResourceRepositoryFactory implements Factory<ResourceRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideResourceRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ResourceRepository get() {
    // Every call reaches the module again with the service it currently resolves.
    return provideResourceRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideResourceRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideResourceRepositoryFactory(apiServiceProvider);
  }

  public static ResourceRepository provideResourceRepository(ApiService apiService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideResourceRepository(apiService));
  }
}
