/*
 * Dagger factory for the key-set marker. get() boxes the constant true from KeyModule.provide, and
 * create() returns one shared instance built lazily in a holder class.
 */
package com.fc.helper.ui.alarm;

import dagger.internal.Factory;

public final class AlarmDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmDeviceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AlarmDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
