/*
 * Hilt entry point through which BlackFlyFragment receives its injected members.
 */
package com.fc.helper.ui.alarm.blackfly;

public interface BlackFlyFragment_GeneratedInjector {
  void injectBlackFlyFragment(BlackFlyFragment blackFlyFragment);
}
