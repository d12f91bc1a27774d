/*
 * Declares the method that injects a TaskCreateActivity's dependencies into its members.
 */
package com.fc.helper.ui.task.create;

public interface TaskCreateActivity_GeneratedInjector {
  void injectTaskCreateActivity(TaskCreateActivity taskCreateActivity);
}
