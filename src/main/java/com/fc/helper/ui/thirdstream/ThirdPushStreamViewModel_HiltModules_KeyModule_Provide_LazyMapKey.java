/*
 * Keeps ThirdPushStreamViewModel's fully qualified class name as a string, the lazy key name that
 * its KeySet map entry relies on.
 */
package com.fc.helper.ui.thirdstream;

public final class ThirdPushStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.thirdstream.ThirdPushStreamViewModel";

  static ThirdPushStreamViewModel keepFieldType;
}
