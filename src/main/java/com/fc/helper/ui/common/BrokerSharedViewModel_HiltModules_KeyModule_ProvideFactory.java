/*
 * Supplies the key-set marker as a Dagger Factory of Boolean. get and provide both forward to
 * KeyModule.provide, which yields true. The factory holds no state, so create always returns the
 * single instance kept in InstanceHolder.
 */
package com.fc.helper.ui.common;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrokerSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrokerSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BrokerSharedViewModel_HiltModules.KeyModule.provide();
  }

  // A nested holder class creates the shared instance only when create first touches it.
  private static final class InstanceHolder {
    private static final BrokerSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrokerSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
