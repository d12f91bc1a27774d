/*
 * Two Hilt modules that register PushFlowViewModel in Hilt's ViewModel maps, each keyed lazily by
 * the view model class.
 */
package com.fc.helper.ui.cameralive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PushFlowViewModel_HiltModules {
  private PushFlowViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model as a ViewModel in the map that Hilt's ViewModel factory looks up by
     * class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PushFlowViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PushFlowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to the key set, where the true value only marks that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PushFlowViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
