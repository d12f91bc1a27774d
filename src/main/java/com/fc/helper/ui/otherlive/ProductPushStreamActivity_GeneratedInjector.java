/*
 * Declares one injection method that takes a ProductPushStreamActivity, for a dependency component
 * to implement.
 */
package com.fc.helper.ui.otherlive;

public interface ProductPushStreamActivity_GeneratedInjector {
  void injectProductPushStreamActivity(ProductPushStreamActivity productPushStreamActivity);
}
