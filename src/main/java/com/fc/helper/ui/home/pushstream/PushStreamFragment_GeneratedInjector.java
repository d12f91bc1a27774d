/*
 * Declares one method that injects dependencies into a given PushStreamFragment instance.
 */
package com.fc.helper.ui.home.pushstream;

public interface PushStreamFragment_GeneratedInjector {
  void injectPushStreamFragment(PushStreamFragment pushStreamFragment);
}
