/*
 * Dagger factory that produces a WebSocketRepository from a WebSocketService. On each get() it
 * fetches the service from its provider and hands it to
 * WebSocketModule.INSTANCE.provideWebSocketRepository.
 */
package com.fc.helper.di;

import com.fc.helper.data.datasource.WebSocketService;
import com.fc.helper.data.repository.websocket.WebSocketRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketModule_ProvideWebSocketRepositoryFactory implements Factory<WebSocketRepository> {
  /**
   * This provider supplies the service argument and is read only in get(), so constructing the
   * factory does not yet create a service.
   */
  private final Provider<WebSocketService> webSocketClientProvider;

  public WebSocketModule_ProvideWebSocketRepositoryFactory(
      Provider<WebSocketService> webSocketClientProvider) {
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public WebSocketRepository get() {
    return provideWebSocketRepository(webSocketClientProvider.get());
  }

  public static WebSocketModule_ProvideWebSocketRepositoryFactory create(
      Provider<WebSocketService> webSocketClientProvider) {
    return new WebSocketModule_ProvideWebSocketRepositoryFactory(webSocketClientProvider);
  }

  public static WebSocketRepository provideWebSocketRepository(WebSocketService webSocketClient) {
    // Throws if the module returns null, so callers of get() never receive a null repository.
    return Preconditions.checkNotNullFromProvides(WebSocketModule.INSTANCE.provideWebSocketRepository(webSocketClient));
  }
}
