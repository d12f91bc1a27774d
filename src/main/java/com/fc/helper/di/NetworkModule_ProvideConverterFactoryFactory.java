package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

/**
 * Scoped @Singleton in the module, so the component keeps the one converter this factory makes.
 */
public final class NetworkModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  @Override
  public Converter.Factory get() {
    // This calls the module on every get. The single instance comes from the component's scoping,
    // not from this factory.
    return provideConverterFactory();
  }

  public static NetworkModule_ProvideConverterFactoryFactory create() {
    // The factory holds no state, so one shared instance serves every component.
    return InstanceHolder.INSTANCE;
  }

  public static Converter.Factory provideConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConverterFactory());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideConverterFactoryFactory INSTANCE = new NetworkModule_ProvideConverterFactoryFactory();
  }
}
