/*
 * Dagger factory that builds a WebSocketService. It takes an OkHttpClient and an
 * ICoroutinesDispatcher from its two providers and passes both to
 * WebSocketModule.INSTANCE.provideWebSocketClient. The providers are only read inside get(), so
 * building the factory creates neither input.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.WebSocketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketModule_ProvideWebSocketClientFactory implements Factory<WebSocketService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ICoroutinesDispatcher> dispatcherProvider;

  public WebSocketModule_ProvideWebSocketClientFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ICoroutinesDispatcher> dispatcherProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WebSocketService get() {
    // Each call asks both providers again, the client first and then the dispatcher, matching the
    // module method's argument order.
    return provideWebSocketClient(okHttpClientProvider.get(), dispatcherProvider.get());
  }

  public static WebSocketModule_ProvideWebSocketClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ICoroutinesDispatcher> dispatcherProvider) {
    return new WebSocketModule_ProvideWebSocketClientFactory(okHttpClientProvider, dispatcherProvider);
  }

  public static WebSocketService provideWebSocketClient(OkHttpClient okHttpClient,
      ICoroutinesDispatcher dispatcher) {
    // checkNotNullFromProvides throws if the module method returns null, so a null client fails
    // here instead of further down.
    return Preconditions.checkNotNullFromProvides(WebSocketModule.INSTANCE.provideWebSocketClient(okHttpClient, dispatcher));
  }
}
