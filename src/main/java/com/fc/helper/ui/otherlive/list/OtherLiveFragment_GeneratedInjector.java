/*
 * Declares the call that injects dependencies into an OtherLiveFragment.
 */
package com.fc.helper.ui.otherlive.list;

public interface OtherLiveFragment_GeneratedInjector {
    void injectOtherLiveFragment(OtherLiveFragment otherLiveFragment);
}
