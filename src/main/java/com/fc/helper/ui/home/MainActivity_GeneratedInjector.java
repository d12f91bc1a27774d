package com.fc.helper.ui.home;

/**
 * Declares one method that injects dependencies into a given MainActivity instance.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
