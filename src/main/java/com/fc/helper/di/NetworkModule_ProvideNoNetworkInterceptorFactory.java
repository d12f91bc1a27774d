/*
 * Supplies the interceptor from NetworkModule.provideNoNetworkInterceptor. The factory has no
 * inputs, so create returns the single instance held by InstanceHolder.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideNoNetworkInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideNoNetworkInterceptor();
  }

  public static NetworkModule_ProvideNoNetworkInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideNoNetworkInterceptor() {
    // checkNotNullFromProvides rejects a null interceptor with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNoNetworkInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideNoNetworkInterceptorFactory INSTANCE = new NetworkModule_ProvideNoNetworkInterceptorFactory();
  }
}
