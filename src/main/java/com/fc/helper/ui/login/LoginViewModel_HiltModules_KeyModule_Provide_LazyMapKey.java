/*
 * Keeps LoginViewModel's qualified class name as the key-set map key string.
 */
package com.fc.helper.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.login.LoginViewModel";
}
