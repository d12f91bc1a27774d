/*
 * Declares one method that injects dependencies into a given TaskFragment instance.
 */
package com.fc.helper.ui.home.task;

public interface TaskFragment_GeneratedInjector {
  void injectTaskFragment(TaskFragment taskFragment);
}
