/*
 * Builds LoginViewModel instances from two repositories, a LoginRepository and a CommonRepository.
 * Each call to get pulls one of each from the stored providers and passes them to newInstance. The
 * static create wraps a pair of providers, and newInstance builds a view model from repositories
 * already in hand.
 */
package com.fc.helper.ui.login;

import com.fc.helper.data.repository.common.CommonRepository;
import com.fc.helper.data.repository.login.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> repoProvider;

  private final Provider<CommonRepository> commonRepoProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> repoProvider,
      Provider<CommonRepository> commonRepoProvider) {
    this.repoProvider = repoProvider;
    this.commonRepoProvider = commonRepoProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are queried on every call, login repository first. The results reach the
    // constructor in that order, so swapping the parameter order would need matching changes here
    // and in newInstance.
    return newInstance(repoProvider.get(), commonRepoProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> repoProvider,
      Provider<CommonRepository> commonRepoProvider) {
    return new LoginViewModel_Factory(repoProvider, commonRepoProvider);
  }

  public static LoginViewModel newInstance(LoginRepository repo, CommonRepository commonRepo) {
    return new LoginViewModel(repo, commonRepo);
  }
}
