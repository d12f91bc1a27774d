/*
 * Holds ProductPushStreamViewModel's fully qualified name as a string, matching the class key on
 * BindsModule's map entry in ProductPushStreamViewModel_HiltModules.
 */
package com.fc.helper.ui.otherlive;

public final class ProductPushStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.otherlive.ProductPushStreamViewModel";

  static ProductPushStreamViewModel keepFieldType;
}
