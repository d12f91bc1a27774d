/*
 * Records TaskViewModel's fully qualified class name as a string, matching the LazyClassKey on its
 * Binds entry.
 */
package com.fc.helper.ui.task;

public final class TaskViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.task.TaskViewModel";

  static TaskViewModel keepFieldType;
}
