/*
 * Dagger factory for the key-set marker. get() boxes the constant true from KeyModule.provide, and
 * create() returns one shared instance built lazily in a holder class.
 */
package com.fc.helper.ui.cameralive;

import dagger.internal.Factory;

public final class PushFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushFlowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PushFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
