package com.fc.helper.ui.login;

import dagger.internal.Factory;

/**
 * Singleton factory for the key-set entry of LoginViewModel; it holds no state.
 */
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Each get() asks the module again; the factory caches no value.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance, created lazily by the holder class.
   */
  public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can reach the module without a factory instance.
   */
  public static boolean provide() {
    return LoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the instance until create() is first called.
   */
  private static final class InstanceHolder {
    private static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
