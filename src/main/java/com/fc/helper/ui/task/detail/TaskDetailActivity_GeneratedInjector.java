/*
 * Declares the method that injects a TaskDetailActivity's dependencies into its members.
 */
package com.fc.helper.ui.task.detail;

public interface TaskDetailActivity_GeneratedInjector {
  void injectTaskDetailActivity(TaskDetailActivity taskDetailActivity);
}
