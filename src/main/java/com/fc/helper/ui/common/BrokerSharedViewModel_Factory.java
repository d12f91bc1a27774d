/*
 * Builds BrokerSharedViewModel instances under Dagger's Factory contract. Each call to get asks
 * the held provider for an MQTTBrokerRepository and passes it to newInstance. The static create
 * wraps a provider, and newInstance builds a view model straight from a repository already in
 * hand.
 */
package com.fc.helper.ui.common;

import com.fc.helper.data.repository.mqtt.MQTTBrokerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrokerSharedViewModel_Factory implements Factory<BrokerSharedViewModel> {
  // The provider is queried only inside get, so each view model receives whatever repository the
  // provider yields at that moment.
  private final Provider<MQTTBrokerRepository> mqttBrokerRepositoryProvider;

  public BrokerSharedViewModel_Factory(Provider<MQTTBrokerRepository> mqttBrokerRepositoryProvider) {
    this.mqttBrokerRepositoryProvider = mqttBrokerRepositoryProvider;
  }

  @Override
  public BrokerSharedViewModel get() {
    return newInstance(mqttBrokerRepositoryProvider.get());
  }

  public static BrokerSharedViewModel_Factory create(
      Provider<MQTTBrokerRepository> mqttBrokerRepositoryProvider) {
    return new BrokerSharedViewModel_Factory(mqttBrokerRepositoryProvider);
  }

  public static BrokerSharedViewModel newInstance(MQTTBrokerRepository mqttBrokerRepository) {
    return new BrokerSharedViewModel(mqttBrokerRepository);
  }
}
