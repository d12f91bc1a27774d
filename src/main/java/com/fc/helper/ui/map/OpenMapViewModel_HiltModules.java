/*
 * Registers OpenMapViewModel with Hilt's view-model map through two Dagger map contributions, both
 * keyed by the OpenMapViewModel class. KeyModule adds a true entry to the key set. BindsModule
 * maps the same key to the OpenMapViewModel binding, exposed as a ViewModel. Both entries carry
 * the same lazy class key, so the key set and the binding map line up.
 */
package com.fc.helper.ui.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OpenMapViewModel_HiltModules {
  private OpenMapViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OpenMapViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OpenMapViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(OpenMapViewModel vm);
  }
}
