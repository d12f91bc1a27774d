/*
 * Wraps TaskDetailViewModel's KeySet contribution in a Dagger Factory of Boolean. Both get and the
 * static provide delegate to KeyModule.provide, which returns true, so every call returns true.
 */
package com.fc.helper.ui.task.detail;

import dagger.internal.Factory;

public final class TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaskDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is initialized on the first create call, so the single shared factory is created
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
