/*
 * Declares one injection method that takes an AddOrUpdateOtherLiveFragment, for a dependency
 * component to implement.
 */
package com.fc.helper.ui.otherlive.add;

public interface AddOrUpdateOtherLiveFragment_GeneratedInjector {
  void injectAddOrUpdateOtherLiveFragment(AddOrUpdateOtherLiveFragment addOrUpdateOtherLiveFragment);
}
