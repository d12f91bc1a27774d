/*
 * Shows one web page whose address arrives as the "url" Intent extra, under a fixed title and with
 * a progress bar. start packs that extra and initView reads it back, sets up the WebView and its
 * two clients, and closes the screen when the extra is missing or empty. The back key walks
 * WebView history before leaving, and onDestroy empties and destroys the WebView.
 */
package com.fc.helper.ui.h5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fc.helper.R
import com.fc.helper.databinding.ActivityWebviewBinding

import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc: webview
 */

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity<ActivityWebviewBinding>() {

    companion object {

        /**
         * The key "url" must match the one initView reads; passing a null or empty address makes
         * the screen finish at once.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

    }

    override fun layoutId() = R.layout.activity_webview

    override fun initView(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            mBinding.tbvTitle.setTvTitleText("视角查看")
            mBinding.wvWeb.loadUrl(url)
            mBinding.wvWeb.settings.javaScriptEnabled = true
            mBinding.wvWeb.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 拦截页面内跳转，不在当前页面打开新链接
            mBinding.wvWeb.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the requested address, and nothing
                // else opens it, so tapping a link leaves the current page in place.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    return true
                }
            }
            mBinding.wvWeb.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // At 100 the bar is hidden, and any later lower value shows it again. For
                    // example, 100 hides it, and a following 10 makes it visible at 10.
                    if (newProgress == 100) {
                        mBinding.pbProgress.visibility = View.GONE
                    } else {
                        if (mBinding.pbProgress.visibility == View.GONE) {
                            mBinding.pbProgress.visibility = View.VISIBLE
                        }
                        mBinding.pbProgress.progress = newProgress
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the event with true keeps the activity open for as long as the WebView still
        // has history to go back through.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.wvWeb.canGoBack()) {
            mBinding.wvWeb.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The blank page and cleared history come before destroy, since a WebView must not be used
        // after destroy is called.
        mBinding.wvWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mBinding.wvWeb.clearHistory()
        mBinding.wvWeb.destroy()
    }

    override fun createObserver() {}

}
