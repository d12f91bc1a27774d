/*
 * Declares one method that injects dependencies into a given LoginActivity instance.
 */
package com.fc.helper.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
