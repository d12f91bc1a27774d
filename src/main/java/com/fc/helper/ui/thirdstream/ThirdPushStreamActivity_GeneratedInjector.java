/*
 * Declares the method that injects a ThirdPushStreamActivity's dependencies into its members.
 */
package com.fc.helper.ui.thirdstream;

public interface ThirdPushStreamActivity_GeneratedInjector {
  void injectThirdPushStreamActivity(ThirdPushStreamActivity thirdPushStreamActivity);
}
