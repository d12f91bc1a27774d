/*
 * Creates ScreenLiveViewModel instances from two providers, one for LiveRepository and one for
 * WebSocketRepositoryImpl. create wraps the providers in a factory. get asks each provider for a
 * value and passes both to newInstance, which calls the constructor with the arguments in that
 * same order.
 */
package com.fc.helper.ui.screenlive;

import com.fc.helper.data.repository.live.LiveRepository;
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenLiveViewModel_Factory implements Factory<ScreenLiveViewModel> {
  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider;

  public ScreenLiveViewModel_Factory(Provider<LiveRepository> liveRepositoryProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.webSocketRepositoryImplProvider = webSocketRepositoryImplProvider;
  }

  @Override
  public ScreenLiveViewModel get() {
    // The live repository provider is queried before the web socket one, and each call to get
    // yields a new view model.
    return newInstance(liveRepositoryProvider.get(), webSocketRepositoryImplProvider.get());
  }

  public static ScreenLiveViewModel_Factory create(
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    return new ScreenLiveViewModel_Factory(liveRepositoryProvider, webSocketRepositoryImplProvider);
  }

  /**
   * Can be used when both dependencies are already at hand, without going through providers.
   */
  public static ScreenLiveViewModel newInstance(LiveRepository liveRepository,
      WebSocketRepositoryImpl webSocketRepositoryImpl) {
    return new ScreenLiveViewModel(liveRepository, webSocketRepositoryImpl);
  }
}
