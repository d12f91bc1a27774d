/*
 * Holds the class-name string used as the lazy map key for the ScreenLiveViewModel key-set entry.
 */
package com.fc.helper.ui.screenlive;

public final class ScreenLiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ScreenLiveViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.screenlive.ScreenLiveViewModel";
}
