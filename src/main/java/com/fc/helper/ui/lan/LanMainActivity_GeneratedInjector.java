/*
 * Declares one method that injects dependencies into a given LanMainActivity instance.
 */
package com.fc.helper.ui.lan;

public interface LanMainActivity_GeneratedInjector {
  void injectLanMainActivity(LanMainActivity lanMainActivity);
}
