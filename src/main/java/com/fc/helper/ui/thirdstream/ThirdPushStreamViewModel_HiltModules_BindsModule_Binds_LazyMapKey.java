/*
 * Keeps ThirdPushStreamViewModel's fully qualified class name as a string, the lazy key name that
 * its Binds map entry relies on.
 */
package com.fc.helper.ui.thirdstream;

public final class ThirdPushStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.thirdstream.ThirdPushStreamViewModel";

  static ThirdPushStreamViewModel keepFieldType;
}
