/*
 * Screen that inflates activity_product_push_stream through BaseActivity; setup and observers are
 * empty, so it only shows that layout, and companion start opens it.
 */
package com.fc.helper.ui.otherlive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fc.helper.R
import com.fc.helper.base.BaseActivity
import com.fc.helper.databinding.ActivityProductPushStreamBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductPushStreamActivity : Hilt_ProductPushStreamActivity<ActivityProductPushStreamBinding>() {
    override fun layoutId(): Int = R.layout.activity_product_push_stream

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
    }

    companion object {
        /**
         * No new-task flag is added, so callers should pass an Activity context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ProductPushStreamActivity::class.java))
        }
    }
}
