/*
 * Declares the method that injects a SplashActivity's dependencies into its members.
 */
package com.fc.helper.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
