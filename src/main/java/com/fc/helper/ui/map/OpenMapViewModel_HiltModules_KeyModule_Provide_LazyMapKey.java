/*
 * Holds OpenMapViewModel's fully qualified name as a string, matching the class key on KeyModule's
 * map entry.
 */
package com.fc.helper.ui.map;

public final class OpenMapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.map.OpenMapViewModel";

  static OpenMapViewModel keepFieldType;
}
