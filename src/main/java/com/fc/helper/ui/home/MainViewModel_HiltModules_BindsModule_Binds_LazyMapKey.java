/*
 * Holds MainViewModel's qualified class name as the Binds map key string.
 */
package com.fc.helper.ui.home;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.home.MainViewModel";
}
