/*
 * Holds ProductPushStreamViewModel's fully qualified name as a string, matching the class key on
 * KeyModule's map entry in ProductPushStreamViewModel_HiltModules.
 */
package com.fc.helper.ui.otherlive;

public final class ProductPushStreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.otherlive.ProductPushStreamViewModel";

  static ProductPushStreamViewModel keepFieldType;
}
