package com.fc.helper.ui.home;

import dagger.internal.Factory;

/**
 * Singleton factory for the key-set entry of MainViewModel; it holds no state.
 */
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to the static provide, so every instance returns the same value and holds no
    // state.
    return provide();
  }

  /**
   * Returns the one shared instance, created lazily by the holder class.
   */
  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can read the value without a factory instance; it only forwards to
   * KeyModule.provide.
   */
  public static boolean provide() {
    return MainViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the instance until create() is first called.
   */
  private static final class InstanceHolder {
    private static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
