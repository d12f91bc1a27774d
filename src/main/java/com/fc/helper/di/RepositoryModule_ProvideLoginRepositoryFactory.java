package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;
import com.fc.helper.data.repository.login.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Like the other repository factories: one ApiService in, a LoginRepository out; the module
 * scopes it @Singleton.
 */
public final class RepositoryModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  /**
   * ApiService is resolved only when get runs, not when the factory is built.
   */
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideLoginRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginRepository get() {
    // Each get asks the provider again. Reuse depends on the component's @Singleton scoping.
    return provideLoginRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideLoginRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    // A new factory per call, because it captures its own provider.
    return new RepositoryModule_ProvideLoginRepositoryFactory(apiServiceProvider);
  }

  public static LoginRepository provideLoginRepository(ApiService apiService) {
    // A null repository from the module throws at provision time.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLoginRepository(apiService));
  }
}
