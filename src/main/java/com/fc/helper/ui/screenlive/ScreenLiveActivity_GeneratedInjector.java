/*
 * Declares the call that injects dependencies into a ScreenLiveActivity.
 */
package com.fc.helper.ui.screenlive;

public interface ScreenLiveActivity_GeneratedInjector {
    void injectScreenLiveActivity(ScreenLiveActivity screenLiveActivity);
}
