/*
 * Stores TaskDetailViewModel's fully qualified class name as a string, the lazy key name for its
 * Binds map entry.
 */
package com.fc.helper.ui.task.detail;

public final class TaskDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.task.detail.TaskDetailViewModel";

  static TaskDetailViewModel keepFieldType;
}
