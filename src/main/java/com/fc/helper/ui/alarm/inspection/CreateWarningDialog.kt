/*
 * Creates an alarm from an AlarmParam. initView fills in the content and coordinates and asks for
 * the device list, and createObserver copies the takeOff flow into the altitude label. Confirming
 * runs checkParams, then a prompt, then confirmAlarm. The device selection and takeoff data come
 * from the activity-scoped AlarmDeviceViewModel.
 */
package com.fc.helper.ui.alarm.inspection

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.databinding.DialogCreateWarningBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.utils.ext.formatDate
import com.fc.helper.utils.ext.showMessageExt
import kotlinx.coroutines.launch

class CreateWarningDialog(private val info: AlarmParam):
    BaseDbDialog<DialogCreateWarningBinding>() {

    /**
     * Scoped to the host activity, so any mSelectAirInfo or takeOff value set elsewhere in that
     * activity is visible here.
     */
    private val mViewModel: AlarmDeviceViewModel by activityViewModels()
    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.takeOff.collect {
                // Null emissions are skipped, so the label keeps its last text.
                if (it ==null){
                    return@collect
                }
                mBinding.tvAlarmAir.text = String.format(
                    getString(R.string.alarm_create_warning_air_format),
                    it.regionalHeight
                )
            }
        }
    }

    override fun initWindow(animation: Int) {
        // Sizes the window to its content, gives it a white background with no padding, and dims
        // what lies behind it to half strength.
        dialog!!.run {
            val window = window!!
            window.decorView.background =
                ContextCompat.getDrawable(requireContext(), R.color.white)
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            lp.windowAnimations = R.style.DialogAnimation1
            window.attributes = lp
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_create_warning
    }

    override fun initView() {
        // Default content is the address plus the current time.
        mBinding.etAlarmContent.setText(String.format(
            "%s_%s",
            info.mAddress,
            System.currentTimeMillis().formatDate()
        ))

        mBinding.etAlarmLng.setText(info.mLongitude)
        mBinding.etAlarmLat.setText(info.mLatitude)
        mBinding.tvAlarmAirValue.setOnClickListener(this)
        mBinding.tvInspectionCancel.setOnClickListener(this)
        mBinding.tvInspectionConfirm.setOnClickListener(this)
        // Asks the shared view model for its device list when the view is set up.
        mViewModel.getDeviceList()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_alarm_air_value->{
                // The picker's result text is written straight into the label, and setAnchorView
                // is called on the new dialog after show.
                val dialog = OptionsAirDialog(info.mLatitude, info.mLongitude)
                dialog.show(childFragmentManager,"OptionsAirDialog")
                dialog.setAnchorView(mBinding.tvAlarmAirValue)
                dialog.setSelectListener {
                    mBinding.tvAlarmAirValue.text = it
                }
            }
            R.id.tv_inspection_cancel->{
                dismiss()
            }
            R.id.tv_inspection_confirm->{
                // checkParams returns true when a check fails, so true stops the flow before the
                // prompt appears.
                if (checkParams()){
                    return
                }
                showMessageExt("是否创建警情?", positiveAction = {
                    confirmAlarm()
                })
            }
        }
    }

    /**
     * Checks content, longitude, latitude, the selected device and then the takeoff height, in
     * that order. It shows a message for the first check that fails and returns true; false means
     * every check passed.
     */
    private fun checkParams():Boolean{
        if (mBinding.etAlarmContent.text.isEmpty()){
            showMessageExt("请填写内容")
            return true
        }
        if (mBinding.etAlarmLng.text.isEmpty()){
            showMessageExt("请填写经度")
            return true
        }
        if (mBinding.etAlarmLat.text.isEmpty()){
            showMessageExt("请填写纬度")
            return true
        }
        val device = mViewModel.mSelectAirInfo
        if (device == null){
            showMessageExt("请选择设备")
            return true
        }
        val takeOff = mViewModel.takeOff.value
        val regionalHeight = takeOff?.regionalHeight
        val distance = device.distance
        if (regionalHeight==null){
            showMessageExt("请先设置起飞参数")
            return true
        }
        // The takeoff regionalHeight must be at least the device's distance. With a height of 500
        // and a distance of 800 the alarm is rejected as out of range; with 800 and 500 it passes.
        if (regionalHeight<distance){
            showMessageExt("超出覆盖范围")
            return true
        }
        return false
    }

    private fun confirmAlarm(){
        // Keeps the other fields of info and replaces the coordinates and content with the edited
        // text. It also sets the selected device's sn, or an empty string if no device is
        // selected.
        val param = info.copy(
            mLatitude = mBinding.etAlarmLat.text.toString(),
            mLongitude = mBinding.etAlarmLng.text.toString(),
            mContent = mBinding.etAlarmContent.text.toString(),
            mSn = mViewModel.mSelectAirInfo?.sn.orEmpty()
        )
        // The dialog closes only when the view model invokes this callback.
        mViewModel.createAlarm(param) {
            dismiss()
        }
    }
}
