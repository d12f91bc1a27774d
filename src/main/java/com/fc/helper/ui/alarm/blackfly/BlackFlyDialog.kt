package com.fc.helper.ui.alarm.blackfly

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.alarm.TrajectoryDataItem
import com.fc.helper.data.model.map.HisLocationBean
import com.fc.helper.databinding.DialogBlackFlyBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.ui.alarm.inspection.CreateWarningDialog
import com.fc.helper.ui.task.detail.AddSelectDialog
import com.fc.helper.utils.MapUtils
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.map.MapConfig
import com.fc.helper.utils.map.MapConfig.init
import com.hjq.toast.Toaster
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

/**
 * 黑飞详情: model, frequency, duration and position of one flight, with create-warning, ignore and
 * navigation actions; the check box adds or removes the serial number from the white list.
 */
class BlackFlyDialog(private val info: TrajectoryDataItem) : BaseDbDialog<DialogBlackFlyBinding>() {
    private val mViewModel: AlarmDeviceViewModel by activityViewModels()

    override fun layoutId(): Int {
        return R.layout.dialog_black_fly
    }

    override fun initWindow(animation: Int) {
        // This throws if called before the dialog and its window exist.
        dialog!!.window!!.let {
            it.decorView.background = ContextCompat.getDrawable(requireContext(), R.color.white)
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 0.5 dims the content behind the dialog to half.
            attributes.dimAmount = 0.5F
            attributes.windowAnimations = R.style.DialogAnimation1
            it.attributes = attributes
        }
    }

    override fun initView() {
        mBinding.apply {
            tvAlarmDisposal.text = getString(
                if (info.status == null) R.string.alarm_inspection_disposal else R.string.alarm_inspection_disposal_process
            )
            tvAlarmTrajectoryAir.text = info.uid
            tvAlarmModelValue.text = info.model
            tvAlarmFreqValue.text = info.freq
            tvAlarmDurationValue.text = info.durt
            // The check state is set before the listener is attached, so showing the dialog does
            // not call addToWhiteList or removeFromWhiteList.
            cbWhite.isChecked = info.inWhiteList
            cbWhite.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) mViewModel.addToWhiteList(info.uid)
                else mViewModel.removeFromWhiteList(info.uid)
            }
            initMap()
            tvBlackCreateWarning.setOnClickListener(this@BlackFlyDialog)
            tvBlackIgnore.setOnClickListener(this@BlackFlyDialog)
            tvBlackNavigation.setOnClickListener(this@BlackFlyDialog)
        }
    }

    private fun initMap() {
        val mapView = mBinding.mapView
        mapView.init()
        // A lat or lng that fails to parse becomes 0.0, so the marker is still placed.
        val position = GeoPoint(info.lat.toDoubleOrNull() ?: 0.0, info.lng.toDoubleOrNull() ?: 0.0)
        val marker = Marker(mapView)
        marker.position = position
        marker.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_point_32)
        mapView.overlays.add(marker)
        mapView.controller.setZoom(MapConfig.MAP_BOX_ZOOM_DEFAULT)
        mapView.controller.setCenter(position)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_black_create_warning -> {
                val param = AlarmParam(
                    mAddress = "%s,%s".format(info.lng, info.lat),
                    mLatitude = info.lat,
                    mLongitude = info.lng,
                    mType = 2
                )
                CreateWarningDialog(param).show(childFragmentManager, "CreateWarningDialog")
            }

            R.id.tv_black_ignore -> {
                // The dialog closes only when the request's callback runs.
                showMessageExt(
                    "是否忽略?",
                    positiveAction = {
                        mViewModel.requestHandleBlackFlyWarning(info) {
                            dismiss()
                        }
                    }
                )
            }

            R.id.tv_black_navigation -> {
                showMapDialog()
            }
        }
    }

    private fun showMapDialog() {
        val dialog = AddSelectDialog(3)
        dialog.show(childFragmentManager, dialog::class.java.simpleName)
        dialog.setOnSelectListener {
            // An index outside MAP_LIST does nothing and leaves the picker open.
            MapUtils.MAP_LIST.getOrNull(it)?.let {
                // The chosen navigation app must be installed; otherwise its tip message is shown.
                if (MapUtils.isAvailable(requireContext(), it.packageName)) {
                    val location = HisLocationBean(
                        info.lat.toDoubleOrNull() ?: 0.0,
                        info.lng.toDoubleOrNull() ?: 0.0
                    )
                    it.navAction(requireContext(), location)
                } else {
                    Toaster.show(it.tipMessage)
                }
                // The picker closes whether navigation started or the tip was shown.
                dialog.dismiss()
            }
        }
    }
}
