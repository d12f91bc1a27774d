/*
 * Shows one image from the given URL in a full-screen dialog. initWindow makes the dialog window
 * fill the screen on a black background, with no dimming behind it and its own window animation.
 * initView hands the URL to Coil's shared image loader, which loads the image into the picture
 * view in the background, and wires the close button to dismiss the dialog.
 */
package com.fc.helper.ui.alarm

import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.databinding.DialogPhotoPreviewBinding

/**
 * 图片预览弹窗
 */
class PhotoPreviewDialog(private val url: String) : BaseDbDialog<DialogPhotoPreviewBinding>() {
    override fun layoutId(): Int {
        return R.layout.dialog_photo_preview
    }

    override fun initWindow(animation: Int) {
        // Both non-null assertions assume the dialog and its window already exist.
        val window = dialog!!.window!!
        window.decorView.background = ContextCompat.getDrawable(requireContext(), R.color.black)
        // Removing the decor padding lets the black background reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)
        val wl = window.attributes
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        wl.dimAmount = 0f //背景暗度
        wl.windowAnimations = R.style.DialogAnimation1
        window.attributes = wl
        isCancelable = true
    }

    override fun initView() {
        val view: ImageView = mBinding.ppPicture
        Coil.imageLoader(view.context)
            .enqueue(ImageRequest.Builder(view.context).data(url).target(view).build())
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
