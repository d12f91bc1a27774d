/*
 * Builds an ApiService by passing a Retrofit instance from the stored provider to
 * NetworkModule.provideRestApiService. Each get call resolves Retrofit and calls the module again;
 * this factory keeps no result.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRestApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRestApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideRestApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRestApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRestApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideRestApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRestApiService(retrofit));
  }
}
