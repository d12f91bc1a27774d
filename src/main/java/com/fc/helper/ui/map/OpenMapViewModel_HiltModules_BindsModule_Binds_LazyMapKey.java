/*
 * Holds OpenMapViewModel's fully qualified name as a string, matching the class key on
 * BindsModule's map entry.
 */
package com.fc.helper.ui.map;

public final class OpenMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.map.OpenMapViewModel";

  static OpenMapViewModel keepFieldType;
}
