/*
 * Sets the mqttRepository field on a ScreenLiveActivity. injectMembers fetches a repository from
 * the provider and passes it to the static injectMqttRepository, which can also be called directly
 * with a repository already in hand.
 */
package com.fc.helper.ui.screenlive;

import com.fc.helper.data.repository.mqtt.MqttRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenLiveActivity_MembersInjector implements MembersInjector<ScreenLiveActivity> {
  private final Provider<MqttRepository> mqttRepositoryProvider;

  public ScreenLiveActivity_MembersInjector(
      Provider<MqttRepository> mqttRepositoryProvider) {
    this.mqttRepositoryProvider = mqttRepositoryProvider;
  }

  public static MembersInjector<ScreenLiveActivity> create(
      Provider<MqttRepository> mqttRepositoryProvider) {
    return new ScreenLiveActivity_MembersInjector(mqttRepositoryProvider);
  }

  @Override
  public void injectMembers(ScreenLiveActivity instance) {
    injectMqttRepository(instance, mqttRepositoryProvider.get());
  }

  public static void injectMqttRepository(ScreenLiveActivity instance,
      MqttRepository mqttRepository) {
    // Writes the field directly, so the field cannot be private; until this runs, the activity
    // sees whatever value the field held before.
    instance.mqttRepository = mqttRepository;
  }
}
