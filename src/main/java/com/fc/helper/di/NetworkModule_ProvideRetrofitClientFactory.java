/*
 * Creates the Retrofit client by combining a base URL string, an OkHttpClient and a converter
 * factory in NetworkModule.provideRetrofitClient. Each get resolves the three providers in
 * constructor order, so the URL, the OkHttpClient chain and the converter are looked up on every
 * call unless they are scoped. The base URL arrives through a plain Provider of String, identified
 * only by its position.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public NetworkModule_ProvideRetrofitClientFactory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The order of the arguments must match provideRetrofitClient: URL, client, converter factory.
    return provideRetrofitClient(baseUrlProvider.get(), okHttpClientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofitClientFactory create(
      Provider<String> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitClientFactory(baseUrlProvider, okHttpClientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofitClient(String baseUrl, OkHttpClient okHttpClient,
      Converter.Factory converterFactory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitClient(baseUrl, okHttpClient, converterFactory));
  }
}
