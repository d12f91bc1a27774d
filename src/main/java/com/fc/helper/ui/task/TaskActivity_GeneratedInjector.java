/*
 * Declares the method that injects a TaskActivity's dependencies into its members.
 */
package com.fc.helper.ui.task;

public interface TaskActivity_GeneratedInjector {
  void injectTaskActivity(TaskActivity taskActivity);
}
