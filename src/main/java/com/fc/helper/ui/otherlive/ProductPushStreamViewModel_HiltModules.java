/*
 * Registers ProductPushStreamViewModel with Hilt's view-model map through two Dagger map
 * contributions, both keyed by the ProductPushStreamViewModel class. KeyModule adds a true entry
 * to the key set. BindsModule maps the same key to the ProductPushStreamViewModel binding, exposed
 * as a ViewModel. Both entries carry the same lazy class key, so the key set and the binding map
 * line up.
 */
package com.fc.helper.ui.otherlive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductPushStreamViewModel_HiltModules {
  private ProductPushStreamViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductPushStreamViewModel.class)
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
    @LazyClassKey(ProductPushStreamViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ProductPushStreamViewModel vm);
  }
}
