/*
 * Shows a full-width sheet at the bottom of the screen with two or three options whose labels
 * depend on the constructor type, and reports the tapped option to one callback. The host sets
 * that callback with setOnSelectListener. initWindow shapes the window, and initView fills the
 * labels and sends all four rows to onClick, which turns the tapped row into an index.
 */
package com.fc.helper.ui.task.detail

import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.databinding.DialogAddSelectBinding

class AddSelectDialog(private val type:Int):BaseDbDialog<DialogAddSelectBinding>() {

    private var mOnSelectListener:((Int)->Unit)?=null

    override fun layoutId(): Int {
        return R.layout.dialog_add_select
    }

    /**
     * The transparent background and zero decor padding let the layout's own background reach the
     * screen edges. MATCH_PARENT width with BOTTOM gravity anchors the sheet to the bottom.
     */
    override fun initWindow(animation: Int) {
        super.initWindow(animation)
        dialog!!.window!!.apply {
            val attributes = attributes

            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            attributes.width = (WindowManager.LayoutParams.MATCH_PARENT)
            attributes.height = (WindowManager.LayoutParams.WRAP_CONTENT)
            attributes.windowAnimations = R.style.DialogAnimation1
            setGravity(Gravity.BOTTOM)
            setAttributes(attributes)
        }
        // Back presses and outside taps no longer close the dialog, so the cancel row is the way
        // out, and it reports -1.
        isCancelable = false
    }

    override fun initView() {
        // Types 0 to 2 offer two choices and hide the third row; only type 3 shows it, for three
        // map options. Any other type keeps the layout's default labels.
        when(type){
            0->{
                mBinding.tvType1.text="添加图片"
                mBinding.tvType2.text="添加视频"
                mBinding.tvType3.visibility= View.GONE
            }
            1->{
                mBinding.tvType1.text="拍照"
                mBinding.tvType2.text="读取图库图片"
                mBinding.tvType3.visibility= View.GONE
            }
            2->{
                mBinding.tvType1.text="拍摄"
                mBinding.tvType2.text="读取图库视频"
                mBinding.tvType3.visibility= View.GONE
            }
            3->{
                mBinding.tvType1.text="高德地图"
                mBinding.tvType2.text="百度地图"
                mBinding.tvType3.text="腾讯地图"
                mBinding.tvType3.visibility= View.VISIBLE
            }
        }
        mBinding.tvCancel.setOnClickListener(this)
        mBinding.tvType1.setOnClickListener(this)
        mBinding.tvType2.setOnClickListener(this)
        mBinding.tvType3.setOnClickListener(this)
    }

    /**
     * Rows map to 0, 1 and 2 in screen order; for example, the second row of type 1 (gallery
     * image) gives 1. Only cancel dismisses here, and with no listener set an option tap does
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_type_1->{
                mOnSelectListener?.invoke(0)
            }
            R.id.tv_type_2->{
                mOnSelectListener?.invoke(1)
            }
            R.id.tv_type_3->{
                mOnSelectListener?.invoke(2)
            }
            R.id.tv_cancel->{
                mOnSelectListener?.invoke(-1)
                dismiss()
            }
        }
    }

    fun setOnSelectListener(listener: (Int) -> Unit){
        mOnSelectListener=listener
    }

}
