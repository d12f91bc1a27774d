/*
 * Builds CommonViewModel instances from a CommonRepository. get asks the stored provider for a
 * repository on every call and hands it to newInstance. The static create wraps a provider, and
 * newInstance takes a repository directly.
 */
package com.fc.helper.ui.common;

import com.fc.helper.data.repository.common.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  // Read only in get, so every view model built gets the provider's current result.
  private final Provider<CommonRepository> repoProvider;

  public CommonViewModel_Factory(Provider<CommonRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CommonViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static CommonViewModel_Factory create(Provider<CommonRepository> repoProvider) {
    return new CommonViewModel_Factory(repoProvider);
  }

  public static CommonViewModel newInstance(CommonRepository repo) {
    return new CommonViewModel(repo);
  }
}
