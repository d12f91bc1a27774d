/*
 * Builds an MqttRepository from an MqttAndroidClient through
 * ActivityMqttModule.provideMqttRepository. Each get call first asks clientProvider for a client,
 * so whether repositories share a client depends on how that provider is scoped.
 */
package com.fc.helper.di;

import com.fc.helper.data.repository.mqtt.MqttRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.eclipse.paho.android.service.MqttAndroidClient;

public final class ActivityMqttModule_ProvideMqttRepositoryFactory implements Factory<MqttRepository> {
  private final Provider<MqttAndroidClient> clientProvider;

  public ActivityMqttModule_ProvideMqttRepositoryFactory(
      Provider<MqttAndroidClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MqttRepository get() {
    // The client is fetched anew on each call; this factory stores no result.
    return provideMqttRepository(clientProvider.get());
  }

  public static ActivityMqttModule_ProvideMqttRepositoryFactory create(
      Provider<MqttAndroidClient> clientProvider) {
    return new ActivityMqttModule_ProvideMqttRepositoryFactory(clientProvider);
  }

  public static MqttRepository provideMqttRepository(MqttAndroidClient client) {
    // A null result from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ActivityMqttModule.INSTANCE.provideMqttRepository(client));
  }
}
