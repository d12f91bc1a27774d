/*
 * Assembles an OkHttpClient from four interceptors through NetworkModule.provideOkHttpClient. Each
 * get call resolves the logging, header, token and no-network providers in that order and passes
 * them on in the same order. The three plain Interceptor providers share a type, so only their
 * position in the constructor and in create tells them apart. Swapping two of them still compiles
 * but puts the wrong interceptor in each slot.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Interceptor> tokenInterceptorProvider;

  private final Provider<Interceptor> noNetworkInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> tokenInterceptorProvider,
      Provider<Interceptor> noNetworkInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.noNetworkInterceptorProvider = noNetworkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every provider's get runs on each call, so any unscoped provider yields a new interceptor
    // for every client built.
    return provideOkHttpClient(loggingInterceptorProvider.get(), headerInterceptorProvider.get(), tokenInterceptorProvider.get(), noNetworkInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> tokenInterceptorProvider,
      Provider<Interceptor> noNetworkInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, headerInterceptorProvider, tokenInterceptorProvider, noNetworkInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor headerInterceptor, Interceptor tokenInterceptor,
      Interceptor noNetworkInterceptor) {
    // A null client from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, headerInterceptor, tokenInterceptor, noNetworkInterceptor));
  }
}
