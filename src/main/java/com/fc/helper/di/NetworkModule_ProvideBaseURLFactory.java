/*
 * Supplies the base URL string from NetworkModule. Because the factory needs no inputs, create
 * returns one shared instance, which the InstanceHolder class creates when it is first used.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideBaseURLFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseURL();
  }

  public static NetworkModule_ProvideBaseURLFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseURL() {
    // A null URL from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseURL());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideBaseURLFactory INSTANCE = new NetworkModule_ProvideBaseURLFactory();
  }
}
