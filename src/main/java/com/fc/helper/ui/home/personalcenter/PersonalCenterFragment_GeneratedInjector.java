/*
 * Declares one method that injects dependencies into a given PersonalCenterFragment instance.
 */
package com.fc.helper.ui.home.personalcenter;

public interface PersonalCenterFragment_GeneratedInjector {
  void injectPersonalCenterFragment(PersonalCenterFragment personalCenterFragment);
}
