/*
 * Records TaskViewModel's fully qualified class name as a string, matching the LazyClassKey on its
 * KeySet entry.
 */
package com.fc.helper.ui.task;

public final class TaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.task.TaskViewModel";

  static TaskViewModel keepFieldType;
}
