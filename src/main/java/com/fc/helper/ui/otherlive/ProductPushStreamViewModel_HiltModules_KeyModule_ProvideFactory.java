/*
 * Supplies KeyModule's key-set flag for ProductPushStreamViewModel to Dagger as a
 * Factory<Boolean>. create() hands out one shared instance, held in a nested holder class that the
 * JVM initializes on first access. get() and provide() both delegate to KeyModule.provide(), which
 * returns true.
 */
package com.fc.helper.ui.otherlive;

import dagger.internal.Factory;

public final class ProductPushStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductPushStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductPushStreamViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ProductPushStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductPushStreamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
