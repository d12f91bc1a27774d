/*
 * Turns an MqttAndroidClient into an MQTTBrokerRepository through
 * MqttModule.provideMQTTBrokerRepository. get pulls a client from the stored provider and calls
 * the module again on every call, so reuse of either object depends on how the caller scopes the
 * providers.
 */
package com.fc.helper.di;

import com.fc.helper.data.repository.mqtt.MQTTBrokerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.eclipse.paho.android.service.MqttAndroidClient;

public final class MqttModule_ProvideMQTTBrokerRepositoryFactory implements Factory<MQTTBrokerRepository> {
  private final Provider<MqttAndroidClient> mqttAndroidClientProvider;

  public MqttModule_ProvideMQTTBrokerRepositoryFactory(
      Provider<MqttAndroidClient> mqttAndroidClientProvider) {
    this.mqttAndroidClientProvider = mqttAndroidClientProvider;
  }

  @Override
  public MQTTBrokerRepository get() {
    // Resolving the client before calling the module means a failure in the client provider
    // surfaces here.
    return provideMQTTBrokerRepository(mqttAndroidClientProvider.get());
  }

  public static MqttModule_ProvideMQTTBrokerRepositoryFactory create(
      Provider<MqttAndroidClient> mqttAndroidClientProvider) {
    return new MqttModule_ProvideMQTTBrokerRepositoryFactory(mqttAndroidClientProvider);
  }

  public static MQTTBrokerRepository provideMQTTBrokerRepository(MqttAndroidClient mqttAndroidClient) {
    // checkNotNullFromProvides turns a null repository into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.provideMQTTBrokerRepository(mqttAndroidClient));
  }
}
