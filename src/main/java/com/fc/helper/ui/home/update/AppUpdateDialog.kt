/*
 * Shows an update prompt with the version and release notes passed in. initView fills the views,
 * createObserver makes this dialog the click listener for both buttons, and onClick routes by view
 * id to either close the dialog or start the download through DownLoadApk.
 */
package com.fc.helper.ui.home.update

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.databinding.DialogAppUpdateBinding
import com.fc.helper.utils.download.DownLoadApk
import com.fc.helper.utils.ext.addClickStretchEffect
import timber.log.Timber

class AppUpdateDialog(
    private val mVersionName: String,
    private val mPath: String,
    private val mRemarks: String
) : BaseDbDialog<DialogAppUpdateBinding>(), View.OnClickListener {

    override fun layoutId(): Int = R.layout.dialog_app_update
    override fun initWindow(animation: Int) {
        // Both values are force-unwrapped, so this must run only once the dialog and its window
        // exist. Clearing the decor background leaves only the layout's own drawable visible.
        val window: Window = dialog!!.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.windowAnimations = animation
        window.attributes = params
        window.decorView.background = null
        window.setDimAmount(0.2f)
    }

    override fun initView() {
        super.initView()
        mBinding.tvNoUpdate.addClickStretchEffect()
        mBinding.tvNowUpdate.addClickStretchEffect()
        // Lets long release notes scroll inside the text view.
        mBinding.tvDesc.movementMethod = ScrollingMovementMethod.getInstance()
        // For mVersionName "2.1.0" the title ends in V2.1.0.
        mBinding.tvVersion.text = String.format("发现新版本V%s", mVersionName)
        mBinding.tvDesc.text = mRemarks
    }

    override fun createObserver() {
        mBinding.tvNoUpdate.setOnClickListener(this)
        mBinding.tvNowUpdate.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_no_update -> {
                dismiss()
            }

            R.id.tv_now_update -> {
                DownLoadApk.instance.startDownLoad(mPath, mVersionName) {
                    // A non-empty path is treated as a finished download and installed. With an
                    // empty path, a code other than 200 is logged as a failure, and 200 is logged
                    // as progress in bytes.
                    if (it.path != "") {
                        //下载后安装
                        DownLoadApk.instance.installApk(it.path)

                    } else {
                        if (it.code != 200) {
                            Timber.e("下载失败:" + it)
                        } else {
                            Timber.i("下载进度:" + it.bytes)
                        }
                    }
                }
                // Runs right after the download is started, without waiting for this callback.
                dismiss()
            }
        }
    }
}
