/*
 * Supplies the token interceptor from NetworkModule. The factory takes no inputs, so create
 * returns the one instance held by InstanceHolder.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideTokenInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideTokenInterceptor();
  }

  public static NetworkModule_ProvideTokenInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideTokenInterceptor() {
    // A null interceptor from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideTokenInterceptorFactory INSTANCE = new NetworkModule_ProvideTokenInterceptorFactory();
  }
}
