/*
 * Records BrokerSharedViewModel's qualified class name as the string form of the key-set map key.
 */
package com.fc.helper.ui.common;

public final class BrokerSharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BrokerSharedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.common.BrokerSharedViewModel";
}
