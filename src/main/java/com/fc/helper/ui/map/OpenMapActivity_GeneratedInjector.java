/*
 * Declares one injection method that takes an OpenMapActivity, for a dependency component to
 * implement.
 */
package com.fc.helper.ui.map;

public interface OpenMapActivity_GeneratedInjector {
  void injectOpenMapActivity(OpenMapActivity openMapActivity);
}
