/*
 * Exposes TaskCreateViewModel's KeySet contribution as a Dagger Factory of Boolean. The instance
 * get and the static provide both forward to KeyModule.provide, so the value is always true.
 */
package com.fc.helper.ui.task.create;

import dagger.internal.Factory;

public final class TaskCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaskCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaskCreateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first create call, so one shared factory is built
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final TaskCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
