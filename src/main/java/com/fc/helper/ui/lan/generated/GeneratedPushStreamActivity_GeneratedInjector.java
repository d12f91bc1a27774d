/*
 * Declares one method that injects dependencies into a given GeneratedPushStreamActivity instance.
 */
package com.fc.helper.ui.lan.generated;

public interface GeneratedPushStreamActivity_GeneratedInjector {
  void injectGeneratedPushStreamActivity(GeneratedPushStreamActivity generatedPushStreamActivity);
}
