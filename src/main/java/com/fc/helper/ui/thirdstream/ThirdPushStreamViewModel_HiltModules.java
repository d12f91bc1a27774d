/*
 * Registers ThirdPushStreamViewModel with Hilt's ViewModel lookup through two Dagger modules
 * sharing one lazy class key. BindsModule inserts the injected ThirdPushStreamViewModel into the
 * HiltViewModelMap under the ViewModel type. KeyModule contributes a true entry for the same key
 * to the KeySet map, so the view model is marked as available.
 */
package com.fc.helper.ui.thirdstream;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThirdPushStreamViewModel_HiltModules {
  private ThirdPushStreamViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ThirdPushStreamViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ThirdPushStreamViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ThirdPushStreamViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
