/*
 * Registers TaskCreateViewModel with Hilt's ViewModel lookup through two Dagger modules keyed by
 * the same lazy class key. BindsModule maps the injected TaskCreateViewModel into the
 * HiltViewModelMap under the ViewModel type. KeyModule contributes a true entry for that key to
 * the KeySet map, which flags the view model as available.
 */
package com.fc.helper.ui.task.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskCreateViewModel_HiltModules {
  private TaskCreateViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TaskCreateViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TaskCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TaskCreateViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
