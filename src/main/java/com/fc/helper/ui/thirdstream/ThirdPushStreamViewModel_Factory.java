/*
 * Builds ThirdPushStreamViewModel objects for Dagger from a ProductPushStreamRepository. The
 * constructor stores a provider for that repository, and get resolves the provider on each call.
 * It then forwards the repository to newInstance, so every get returns a new view model.
 */
package com.fc.helper.ui.thirdstream;

import com.fc.helper.data.repository.other.ProductPushStreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPushStreamViewModel_Factory implements Factory<ThirdPushStreamViewModel> {
  private final Provider<ProductPushStreamRepository> repoProvider;

  public ThirdPushStreamViewModel_Factory(Provider<ProductPushStreamRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ThirdPushStreamViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ThirdPushStreamViewModel_Factory create(
      Provider<ProductPushStreamRepository> repoProvider) {
    return new ThirdPushStreamViewModel_Factory(repoProvider);
  }

  /**
   * Static path that constructs the view model directly from a repository the caller has already
   * resolved, without going through the provider.
   */
  public static ThirdPushStreamViewModel newInstance(ProductPushStreamRepository repo) {
    return new ThirdPushStreamViewModel(repo);
  }
}
