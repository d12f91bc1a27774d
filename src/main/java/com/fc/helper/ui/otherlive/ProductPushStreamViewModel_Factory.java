/*
 * Builds ProductPushStreamViewModel instances for Dagger. Each get() call fetches a
 * ProductPushStreamRepository from the held provider and passes it to the constructor, so every
 * call yields a new view model. create() wraps a provider in a factory, and newInstance()
 * constructs directly from a repository already in hand.
 */
package com.fc.helper.ui.otherlive;

import com.fc.helper.data.repository.other.ProductPushStreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPushStreamViewModel_Factory implements Factory<ProductPushStreamViewModel> {
  private final Provider<ProductPushStreamRepository> repoProvider;

  public ProductPushStreamViewModel_Factory(Provider<ProductPushStreamRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ProductPushStreamViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ProductPushStreamViewModel_Factory create(
      Provider<ProductPushStreamRepository> repoProvider) {
    return new ProductPushStreamViewModel_Factory(repoProvider);
  }

  public static ProductPushStreamViewModel newInstance(ProductPushStreamRepository repo) {
    return new ProductPushStreamViewModel(repo);
  }
}
