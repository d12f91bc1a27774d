/*
 * Builds TaskDetailViewModel objects for Dagger. The constructor keeps a TaskRepository provider,
 * and get queries that provider on every call. It then hands the repository to newInstance, so
 * each get produces a new view model.
 */
package com.fc.helper.ui.task.detail;

import com.fc.helper.data.repository.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailViewModel_Factory implements Factory<TaskDetailViewModel> {
  private final Provider<TaskRepository> repoProvider;

  public TaskDetailViewModel_Factory(Provider<TaskRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TaskDetailViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static TaskDetailViewModel_Factory create(Provider<TaskRepository> repoProvider) {
    return new TaskDetailViewModel_Factory(repoProvider);
  }

  /**
   * Static path that builds the view model straight from a repository the caller has already
   * obtained.
   */
  public static TaskDetailViewModel newInstance(TaskRepository repo) {
    return new TaskDetailViewModel(repo);
  }
}
