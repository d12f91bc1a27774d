/*
 * Supplies the boolean for the ScreenLiveViewModel key-set entry by delegating to
 * KeyModule.provide. It shares one stateless factory instance across all callers.
 */
package com.fc.helper.ui.screenlive;

import dagger.internal.Factory;

public final class ScreenLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScreenLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScreenLiveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java runs class initialization once, so the instance is built on the first create call and
   * reused after that.
   */
  private static final class InstanceHolder {
    private static final ScreenLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScreenLiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
