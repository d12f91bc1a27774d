/*
 * Declares the call that injects dependencies into a ResourceActivity.
 */
package com.fc.helper.ui.resource;

public interface ResourceActivity_GeneratedInjector {
    void injectResourceActivity(ResourceActivity resourceActivity);
}
