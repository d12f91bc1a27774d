/*
 * Registers TaskDetailViewModel with Hilt's ViewModel lookup using two Dagger modules under one
 * lazy class key. BindsModule places the injected TaskDetailViewModel into the HiltViewModelMap as
 * a ViewModel. KeyModule adds a matching true-valued entry to the KeySet map, marking this view
 * model as available.
 */
package com.fc.helper.ui.task.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskDetailViewModel_HiltModules {
  private TaskDetailViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TaskDetailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TaskDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TaskDetailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
