/*
 * Builds TaskCreateViewModel objects for Dagger. The constructor stores a TaskRepository provider,
 * and get resolves that provider on each call. It then passes the repository to newInstance, so
 * every get returns a new view model.
 */
package com.fc.helper.ui.task.create;

import com.fc.helper.data.repository.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskCreateViewModel_Factory implements Factory<TaskCreateViewModel> {
  private final Provider<TaskRepository> repoProvider;

  public TaskCreateViewModel_Factory(Provider<TaskRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TaskCreateViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static TaskCreateViewModel_Factory create(Provider<TaskRepository> repoProvider) {
    return new TaskCreateViewModel_Factory(repoProvider);
  }

  /**
   * Static path that constructs the view model from an already resolved repository without going
   * through any provider.
   */
  public static TaskCreateViewModel newInstance(TaskRepository repo) {
    return new TaskCreateViewModel(repo);
  }
}
