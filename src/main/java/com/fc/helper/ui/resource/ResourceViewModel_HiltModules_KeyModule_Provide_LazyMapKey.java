/*
 * Holds the class-name string used as the lazy map key for the ResourceViewModel key-set entry.
 */
package com.fc.helper.ui.resource;

public final class ResourceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ResourceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.fc.helper.ui.resource.ResourceViewModel";
}
