/*
 * Declares one method that injects dependencies into a given SharedScreenActivity instance.
 */
package com.fc.helper.ui.lan.shared;

public interface SharedScreenActivity_GeneratedInjector {
  void injectSharedScreenActivity(SharedScreenActivity sharedScreenActivity);
}
