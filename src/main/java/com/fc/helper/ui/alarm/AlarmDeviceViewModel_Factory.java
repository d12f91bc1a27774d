/*
 * Dagger factory that constructs an AlarmDeviceViewModel from an AlarmDeviceRepository and a
 * concrete WebSocketRepositoryImpl. get() resolves both providers and passes them to newInstance,
 * which calls the constructor directly without a null check.
 */
package com.fc.helper.ui.alarm;

import com.fc.helper.data.repository.alarm.AlarmDeviceRepository;
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmDeviceViewModel_Factory implements Factory<AlarmDeviceViewModel> {
  private final Provider<AlarmDeviceRepository> repoProvider;

  /**
   * This is keyed by the implementation class, not the WebSocketRepository interface, so it is a
   * separate binding from the one WebSocketModule provides.
   */
  private final Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider;

  public AlarmDeviceViewModel_Factory(Provider<AlarmDeviceRepository> repoProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    this.repoProvider = repoProvider;
    this.webSocketRepositoryImplProvider = webSocketRepositoryImplProvider;
  }

  @Override
  public AlarmDeviceViewModel get() {
    // The repository is fetched before the WebSocket implementation, matching the constructor's
    // parameter order.
    return newInstance(repoProvider.get(), webSocketRepositoryImplProvider.get());
  }

  public static AlarmDeviceViewModel_Factory create(
      Provider<AlarmDeviceRepository> repoProvider,
      Provider<WebSocketRepositoryImpl> webSocketRepositoryImplProvider) {
    return new AlarmDeviceViewModel_Factory(repoProvider, webSocketRepositoryImplProvider);
  }

  public static AlarmDeviceViewModel newInstance(AlarmDeviceRepository repo,
      WebSocketRepositoryImpl webSocketRepositoryImpl) {
    return new AlarmDeviceViewModel(repo, webSocketRepositoryImpl);
  }
}
