/*
 * Stateless Dagger factory for the WebSocket OkHttpClient. Both get() and the static method call
 * WebSocketModule.INSTANCE.provideWebSocketOkHttpClient with no inputs, and create() returns one
 * shared factory instance.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class WebSocketModule_ProvideWebSocketOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideWebSocketOkHttpClient();
  }

  public static WebSocketModule_ProvideWebSocketOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideWebSocketOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(WebSocketModule.INSTANCE.provideWebSocketOkHttpClient());
  }

  /**
   * The singleton is built only when create() first touches this holder, and JVM class
   * initialisation makes that step thread safe.
   */
  private static final class InstanceHolder {
    private static final WebSocketModule_ProvideWebSocketOkHttpClientFactory INSTANCE = new WebSocketModule_ProvideWebSocketOkHttpClientFactory();
  }
}
