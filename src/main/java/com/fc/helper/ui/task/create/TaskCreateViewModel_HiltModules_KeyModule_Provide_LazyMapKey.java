/*
 * Holds TaskCreateViewModel's fully qualified class name as a string, the lazy key name that its
 * KeySet map entry uses.
 */
package com.fc.helper.ui.task.create;

public final class TaskCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.task.create.TaskCreateViewModel";

  static TaskCreateViewModel keepFieldType;
}
