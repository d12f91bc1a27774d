/*
 * Stores CommonViewModel's qualified class name as the Binds map key string.
 */
package com.fc.helper.ui.common;

public final class CommonViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CommonViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.common.CommonViewModel";
}
