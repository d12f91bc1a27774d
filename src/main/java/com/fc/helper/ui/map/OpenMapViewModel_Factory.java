/*
 * Builds OpenMapViewModel instances for Dagger. Each get() call fetches a CommonRepository from
 * the held provider and passes it to the constructor, so every call yields a new view model.
 * create() wraps a provider in a factory, and newInstance() constructs directly from a repository
 * already in hand.
 */
package com.fc.helper.ui.map;

import com.fc.helper.data.repository.common.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenMapViewModel_Factory implements Factory<OpenMapViewModel> {
  private final Provider<CommonRepository> repositoryProvider;

  public OpenMapViewModel_Factory(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OpenMapViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static OpenMapViewModel_Factory create(Provider<CommonRepository> repositoryProvider) {
    return new OpenMapViewModel_Factory(repositoryProvider);
  }

  public static OpenMapViewModel newInstance(CommonRepository repository) {
    return new OpenMapViewModel(repository);
  }
}
