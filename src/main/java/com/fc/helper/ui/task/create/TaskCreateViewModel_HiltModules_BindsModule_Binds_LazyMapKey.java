/*
 * Holds TaskCreateViewModel's fully qualified class name as a string, the lazy key name that its
 * Binds map entry uses.
 */
package com.fc.helper.ui.task.create;

public final class TaskCreateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.task.create.TaskCreateViewModel";

  static TaskCreateViewModel keepFieldType;
}
