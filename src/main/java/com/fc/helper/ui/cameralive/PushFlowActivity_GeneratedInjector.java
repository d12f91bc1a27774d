/*
 * Hilt entry point through which PushFlowActivity receives its injected members.
 */
package com.fc.helper.ui.cameralive;

public interface PushFlowActivity_GeneratedInjector {
  void injectPushFlowActivity(PushFlowActivity pushFlowActivity);
}
