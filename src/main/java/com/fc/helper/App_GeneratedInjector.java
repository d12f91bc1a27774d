package com.fc.helper;

/**
 * Injection entry point for App; SingletonC implements it and Hilt_App calls it from onCreate.
 */
public interface App_GeneratedInjector {
  /**
   * Runs once per process: Hilt_App calls it only while its injected flag is still false.
   */
  void injectApp(App app);
}
