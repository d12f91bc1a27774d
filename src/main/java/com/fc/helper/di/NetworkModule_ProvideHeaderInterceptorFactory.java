package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * The module method carries the HeaderInterceptor qualifier; the factory itself is plain.
 */
public final class NetworkModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideHeaderInterceptor();
  }

  public static NetworkModule_ProvideHeaderInterceptorFactory create() {
    // The factory holds no state, so every caller gets the one holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideHeaderInterceptor() {
    // If the module returns null, this throws at provision time instead of passing null into the
    // OkHttp chain.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideHeaderInterceptorFactory INSTANCE = new NetworkModule_ProvideHeaderInterceptorFactory();
  }
}
