/*
 * Dagger members injector that fills the mqttRepository field of a PushFlowActivity that already
 * exists. It takes a fresh value from the provider on each injectMembers call.
 */
package com.fc.helper.ui.cameralive;

import com.fc.helper.data.repository.mqtt.MqttRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushFlowActivity_MembersInjector implements MembersInjector<PushFlowActivity> {
  private final Provider<MqttRepository> mqttRepositoryProvider;

  public PushFlowActivity_MembersInjector(Provider<MqttRepository> mqttRepositoryProvider) {
    this.mqttRepositoryProvider = mqttRepositoryProvider;
  }

  public static MembersInjector<PushFlowActivity> create(
      Provider<MqttRepository> mqttRepositoryProvider) {
    return new PushFlowActivity_MembersInjector(mqttRepositoryProvider);
  }

  @Override
  public void injectMembers(PushFlowActivity instance) {
    injectMqttRepository(instance, mqttRepositoryProvider.get());
  }

  public static void injectMqttRepository(PushFlowActivity instance,
      MqttRepository mqttRepository) {
    // This is a plain field write, so the field must be visible from this package, and it stays
    // unset until injection runs.
    instance.mqttRepository = mqttRepository;
  }
}
