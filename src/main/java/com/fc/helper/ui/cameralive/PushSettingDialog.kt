/*
 * Presents a wrap-content, undimmed dialog where radio buttons choose a streaming resolution and a
 * bps level, writing each choice straight into the PushSettingInfo handed to the constructor.
 * initView checks the buttons that match that object's current values and shows the estimate.
 * Every later radio change goes through onCheckedChanged, which updates the shared object,
 * refreshes the label and stores calculateBitrate() as mBitrate. The label and mBitrate come from
 * two separate factor tables keyed on encodingType, height and bps level. Pressing tv_ok runs the
 * registered callback, so the caller can read the already updated object, and then dismisses.
 */
package com.fc.helper.ui.cameralive

import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.data.model.PushSettingInfo
import com.fc.helper.databinding.DialogPushSettingBinding
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fenrelor.LiveSdk
import java.math.BigDecimal

class PushSettingDialog(private val mPushSettingInfo: PushSettingInfo) : BaseDbDialog<DialogPushSettingBinding>(), RadioGroup.OnCheckedChangeListener {

    /**
     * Set only by selectItemCallBack; while it is null, tv_ok just dismisses without notifying
     * anyone.
     */
    private var mSelectItemCallBack: (() ->Unit)? = null

    override fun layoutId(): Int {
        return R.layout.dialog_push_setting
    }

    override fun initWindow(animation: Int) {
        dialog!!.window!!.apply {
            decorView.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_tag_background)

            val layoutParams = attributes
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Zero dim leaves the screen behind the dialog undarkened, while the window is sized
            // to its content and uses the DialogAnimation1 style.
            layoutParams.dimAmount = 0f
            layoutParams.windowAnimations = R.style.DialogAnimation1
            attributes = layoutParams
        }
    }

    override fun initView() {
        mBinding.ivDeleteDefinition.addClickStretchEffect()
        // A height other than 1080, 720 or 540 leaves no resolution button checked, and a bps
        // string outside the three levels leaves no level checked; the info object is not changed
        // here.
        when(mPushSettingInfo.pixelHeight){
            1080->mBinding.rb1080p.isChecked = true
            720->mBinding.rb720p.isChecked = true
            540->mBinding.rb540p.isChecked = true
        }

        when(mPushSettingInfo.bps){
            "标准"->mBinding.rbStandard.isChecked = true
            "更高"->mBinding.rbHigher.isChecked = true
            "最高"->mBinding.rbHighest.isChecked = true
        }
        // mBitrate is not written here, so it keeps whatever value the caller supplied until a
        // radio button changes.
        showCalculateBitrate()

        // The binding's listener is this dialog, and onClick reacts only to iv_delete_definition
        // and tv_ok; other ids are ignored.
        mBinding.listener = this
    }

    /**
     * Only RadioGroups that are direct children of the root get this listener; a group nested
     * inside another view is not wired, and the cast throws if the root is not a ConstraintLayout.
     */
    override fun createObserver() {
        (mBinding.root as ConstraintLayout).let { parent->
            parent.children.filter { it is RadioGroup }.forEach {
                (it as RadioGroup).setOnCheckedChangeListener(this)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Closing here skips the callback, but radio changes already made stay in the
            // PushSettingInfo, since it is the caller's object edited in place.
            R.id.iv_delete_definition -> {
                dismiss()
            }
            // The callback runs before dismiss, while the dialog is still shown.
            R.id.tv_ok->{
                mSelectItemCallBack?.apply {
                    invoke()
                }
                dismiss()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, @IdRes checkedId: Int) {
        // Each branch sets one group of fields: resolution buttons set height and width together
        // as a 16:9 pair, level buttons set bps, and the other setting keeps its value.
        when (checkedId) {
            R.id.rb_1080p -> {
                mPushSettingInfo.apply {
                    pixelHeight = 1080
                    pixelWidth = 1920
                }
            }
            R.id.rb_720p -> {
                mPushSettingInfo.apply {
                    pixelHeight = 720
                    pixelWidth = 1280
                }
            }
            R.id.rb_540p -> {
                mPushSettingInfo.apply {
                    pixelHeight = 540
                    pixelWidth = 960
                }
            }
            R.id.rb_standard -> {
                mPushSettingInfo.bps = "标准"
            }
            R.id.rb_higher -> {
                mPushSettingInfo.bps = "更高"
            }
            R.id.rb_highest -> {
                mPushSettingInfo.bps = "最高"
            }
        }
        // Both the label and the stored value are recomputed after every change, from the
        // resolution and level together.
        showCalculateBitrate()
        // toInt drops any fraction, e.g. 2073600*1.6 stores 3317760; at 540p the stored value is
        // the bare pixel count 518400.
        mPushSettingInfo.apply { mBitrate = calculateBitrate().toInt() }
    }

    /**
     * Display text uses the same factors as calculateBitrate; a height other than 1080/720 (540p)
     * or another encoding type shows calculateBitrate(), e.g. the pixel count 960*540 = 518400 that
     * mBitrate gets. Example: 921600*1.8 = 1658880, /1000 = 1658.88, shown as "1659Kbps" and "1.7Mbps".
     */
    private fun showCalculateBitrate(){
        // Unlike calculateBitrate, an unknown bps level at 1080 or 720 yields 0 here rather than
        // the pixel count, which roundHalfUp renders as "码率:0.0Kbps, 带宽:0.0Mbps".
        mBinding.tvCalculateBps.text = when(mPushSettingInfo.encodingType){
            LiveSdk.SUB_TYPE_H264->{
                when(mPushSettingInfo.pixelHeight){
                    1080->{
                        when(mPushSettingInfo.bps){
                            "标准"->2073600f * 1.6f
                            "更高"->2073600f * 1.8f
                            "最高"->2073600f * 2.0f
                            else -> 0f
                        }
                    }
                    720->{
                        when(mPushSettingInfo.bps){
                            "标准"->921600f * 1.8f
                            "更高"->921600f * 2.0f
                            "最高"->921600f * 2.2f
                            else -> 0f
                        }
                    }
                    else -> calculateBitrate()
                }
            }
            LiveSdk.SUB_TYPE_H265->{
                when(mPushSettingInfo.pixelHeight){
                    1080->{
                        when(mPushSettingInfo.bps){
                            "标准"->2073600f * 1.1f
                            "更高"->2073600f * 1.2f
                            "最高"->2073600f * 1.3f
                            else -> 0f
                        }
                    }
                    720->{
                        when(mPushSettingInfo.bps){
                            "标准"->921600f * 1.2f
                            "更高"->921600f * 1.3f
                            "最高"->921600f * 1.5f
                            else -> 0f
                        }
                    }
                    else -> calculateBitrate()
                }
            }
            else->calculateBitrate()
        }.div(1000).let { "码率:${roundHalfUp("$it",0)}Kbps, 带宽:${roundHalfUp("${it.div(1000)}",1)}Mbps" }
    }
    /**
     * Raw bitrate in bits per second: pixel count times a factor chosen by encodingType, bps level
     * and height. Example: 1920*1080 = 2073600 at SUB_TYPE_H264 "标准" gives 2073600*1.6 = 3317760. Any
     * unmatched type, level or height (including 540) falls back to the bare pixel count, never 0.
     */
    private fun calculateBitrate(): Float {
        // Width times height is multiplied as Int before conversion; 1920*1080 = 2073600 stays
        // well inside Int range.
        val pixel = (mPushSettingInfo.pixelWidth * mPushSettingInfo.pixelHeight).toFloat()
        // Branches on type, then level, then height, the reverse order of showCalculateBitrate,
        // but with the same factors for 1080 and 720.
        return when(mPushSettingInfo.encodingType){
            LiveSdk.SUB_TYPE_H264->{
                when(mPushSettingInfo.bps){
                    "标准"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 1.6f
                            720-> pixel * 1.8f
                            else -> pixel
                        }
                    }
                    "更高"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 1.8f
                            720-> pixel * 2.0f
                            else -> pixel
                        }
                    }
                    "最高"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 2.0f
                            720-> pixel * 2.2f
                            else -> pixel
                        }
                    }
                    else -> pixel
                }
            }
            LiveSdk.SUB_TYPE_H265->{
                when(mPushSettingInfo.bps){
                    "标准"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 1.1f
                            720-> pixel * 1.2f
                            else -> pixel
                        }
                    }
                    "更高"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 1.2f
                            720-> pixel * 1.3f
                            else -> pixel
                        }
                    }
                    "最高"->{
                        when(mPushSettingInfo.pixelHeight){
                            1080-> pixel * 1.3f
                            720-> pixel * 1.5f
                            else -> pixel
                        }
                    }
                    else -> pixel
                }
            }
            else -> pixel
        }
    }

    /**
     * 保留位数,并四舍五入
     */
    private fun roundHalfUp(str: String, scale: Int): String {
        // A zero value keeps one decimal whatever scale is asked for, so "0.0" with scale 0
        // returns "0.0" instead of "0"; otherwise, e.g., "3317.76" at scale 0 gives "3318".
        if (str.toDouble() == 0.00) {
            return BigDecimal(str).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            return BigDecimal(str).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Replaces any earlier callback; it receives no arguments, so the caller reads the results
     * from the PushSettingInfo it passed in.
     */
    fun selectItemCallBack(callBack:()->Unit){
        mSelectItemCallBack = callBack
    }
}
