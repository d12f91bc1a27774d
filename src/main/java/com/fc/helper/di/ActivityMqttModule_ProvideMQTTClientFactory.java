/*
 * Supplies an MqttAndroidClient to Dagger by taking a Context from the injected provider and
 * calling ActivityMqttModule.provideMQTTClient. get resolves the context on every call and keeps
 * nothing itself, so any reuse of the client depends on how the caller scopes this factory.
 */
package com.fc.helper.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.eclipse.paho.android.service.MqttAndroidClient;

public final class ActivityMqttModule_ProvideMQTTClientFactory implements Factory<MqttAndroidClient> {
  private final Provider<Context> contextProvider;

  public ActivityMqttModule_ProvideMQTTClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MqttAndroidClient get() {
    return provideMQTTClient(contextProvider.get());
  }

  public static ActivityMqttModule_ProvideMQTTClientFactory create(
      Provider<Context> contextProvider) {
    return new ActivityMqttModule_ProvideMQTTClientFactory(contextProvider);
  }

  public static MqttAndroidClient provideMQTTClient(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // dependents never receive null.
    return Preconditions.checkNotNullFromProvides(ActivityMqttModule.INSTANCE.provideMQTTClient(context));
  }
}
