/*
 * Dagger factory that constructs a PushFlowViewModel from a LiveRepository and a concrete
 * WebSocketRepositoryImpl. get() resolves both providers on each call, and newInstance passes them
 * straight to the constructor.
 */
package com.fc.helper.ui.cameralive;

import com.fc.helper.data.repository.live.LiveRepository;
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushFlowViewModel_Factory implements Factory<PushFlowViewModel> {
  private final Provider<LiveRepository> repoProvider;

  /**
   * This is keyed by the implementation class, not the WebSocketRepository interface, so it is a
   * separate binding from the one WebSocketModule provides.
   */
  private final Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider;

  public PushFlowViewModel_Factory(Provider<LiveRepository> repoProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    this.repoProvider = repoProvider;
    this.webSocketRepositoryImplProvider = webSocketRepositoryImplProvider;
  }

  @Override
  public PushFlowViewModel get() {
    // The repository is fetched before the WebSocket implementation, matching the constructor's
    // parameter order.
    return newInstance(repoProvider.get(), webSocketRepositoryImplProvider.get());
  }

  public static PushFlowViewModel_Factory create(Provider<LiveRepository> repoProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    return new PushFlowViewModel_Factory(repoProvider, webSocketRepositoryImplProvider);
  }

  public static PushFlowViewModel newInstance(LiveRepository repo,
      WebSocketRepositoryImpl webSocketRepositoryImpl) {
    return new PushFlowViewModel(repo, webSocketRepositoryImpl);
  }
}
