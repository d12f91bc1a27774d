/*
 * Provides ThirdPushStreamViewModel's KeySet entry through a Dagger Factory of Boolean. The
 * instance get and the static provide both call KeyModule.provide, so every result is true.
 */
package com.fc.helper.ui.thirdstream;

import dagger.internal.Factory;

public final class ThirdPushStreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThirdPushStreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ThirdPushStreamViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this holder only when create first runs, so exactly one factory is created
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ThirdPushStreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThirdPushStreamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
