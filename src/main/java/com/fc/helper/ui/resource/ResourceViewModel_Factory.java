/*
 * Creates ResourceViewModel instances. get pulls a ResourceRepository from the provider and hands
 * it to newInstance, which calls the constructor. newInstance can also be called directly when a
 * repository is already at hand.
 */
package com.fc.helper.ui.resource;

import com.fc.helper.data.repository.resource.ResourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceViewModel_Factory implements Factory<ResourceViewModel> {
  private final Provider<ResourceRepository> repoProvider;

  public ResourceViewModel_Factory(Provider<ResourceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ResourceViewModel get() {
    // Each call builds a new view model; whether the repository is shared depends on how the
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static ResourceViewModel_Factory create(Provider<ResourceRepository> repoProvider) {
    return new ResourceViewModel_Factory(repoProvider);
  }

  public static ResourceViewModel newInstance(ResourceRepository repo) {
    return new ResourceViewModel(repo);
  }
}
