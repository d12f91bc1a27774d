/*
 * Registers BrokerSharedViewModel in Hilt's view model maps under one lazy class key. BindsModule
 * maps that key to the view model, typed as ViewModel. KeyModule places the same key in the key
 * set, with true as its value. Both entries must name the same class to line up.
 */
package com.fc.helper.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrokerSharedViewModel_HiltModules {
  private BrokerSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BrokerSharedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(BrokerSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BrokerSharedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant marker; only the key carries information.
      return true;
    }
  }
}
