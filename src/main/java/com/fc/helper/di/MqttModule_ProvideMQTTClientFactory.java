/*
 * Supplies an MqttAndroidClient built by MqttModule.provideMQTTClient from the Application. This
 * differs from the activity-level factory, which builds it from a plain Context. Nothing is cached
 * here; each get resolves the Application and calls the module again.
 */
package com.fc.helper.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.eclipse.paho.android.service.MqttAndroidClient;

public final class MqttModule_ProvideMQTTClientFactory implements Factory<MqttAndroidClient> {
  private final Provider<Application> applicationProvider;

  public MqttModule_ProvideMQTTClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MqttAndroidClient get() {
    return provideMQTTClient(applicationProvider.get());
  }

  public static MqttModule_ProvideMQTTClientFactory create(
      Provider<Application> applicationProvider) {
    return new MqttModule_ProvideMQTTClientFactory(applicationProvider);
  }

  public static MqttAndroidClient provideMQTTClient(Application application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.provideMQTTClient(application));
  }
}
