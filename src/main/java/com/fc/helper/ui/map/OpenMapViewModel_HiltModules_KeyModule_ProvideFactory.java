/*
 * Supplies KeyModule's key-set flag to Dagger as a Factory<Boolean>. create() hands out one shared
 * instance, held in a nested holder class that the JVM initializes on first access. get() and
 * provide() both delegate to KeyModule.provide(), which returns true.
 */
package com.fc.helper.ui.map;

import dagger.internal.Factory;

public final class OpenMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpenMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpenMapViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OpenMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
