package com.fc.helper.ui.h5;

/**
 * Declares one method that injects dependencies into a given WebViewActivity instance.
 */
public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
