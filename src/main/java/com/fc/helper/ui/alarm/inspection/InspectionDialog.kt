/*
 * Shows one AI warning's longitude, latitude, address and photo in a small white dialog and offers
 * four actions: enlarge the photo, create a warning from its location, ignore it, or navigate to
 * it. Ignoring asks for confirmation and then sends a request through the activity-scoped
 * AlarmDeviceViewModel. When that view model's mHandleAiWarningResult later holds a non-null
 * value, the observer clears it and closes the dialog. Navigation opens a selection dialog whose
 * chosen index picks an entry from MapUtils.MAP_LIST.
 */
package com.fc.helper.ui.alarm.inspection

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.map.HisLocationBean
import com.fc.helper.databinding.DialogInspectionBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.ui.alarm.PhotoPreviewDialog
import com.fc.helper.ui.task.detail.AddSelectDialog
import com.fc.helper.utils.MapUtils
import com.fc.helper.utils.ext.showMessageExt
import com.hjq.toast.Toaster
import kotlinx.coroutines.launch

class InspectionDialog(private val info: AIWarnInfo) : BaseDbDialog<DialogInspectionBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the host activity, so this dialog shares the instance with other screens of that
     * activity and reacts to a result value set by any of them.
     */
    private val mViewModel: AlarmDeviceViewModel by activityViewModels()

    override fun layoutId(): Int {
        return R.layout.dialog_inspection
    }

    override fun initWindow(animation: Int) {
        dialog!!.window!!.let {
            it.decorView.background = ContextCompat.getDrawable(requireContext(), R.color.white)
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.dimAmount = 0.5F
            attributes.windowAnimations = R.style.DialogAnimation1
            it.attributes = attributes
        }
    }

    override fun initView() {
        mBinding.apply {
            tvAlarmLngValue.text = info.mLongitude
            tvAlarmLatValue.text = info.mLatitude
            tvAlarmAddressValue.text = info.mAddress
            photoView.apply {
                // Coil loads the image asynchronously with its shared loader and places the result
                // straight into photoView.
                context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(info.mFileUrl)
                        .target(this)
                        .build()
                )
            }
            photoView.setOnClickListener(this@InspectionDialog)
            tvInspectionCreateWarning.setOnClickListener(this@InspectionDialog)
            tvInspectionIgnore.setOnClickListener(this@InspectionDialog)
            tvInspectionNavigation.setOnClickListener(this@InspectionDialog)
        }
    }


    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.mHandleAiWarningResult.observe(this@InspectionDialog) {
                // Null is the cleared state, so it is skipped here.
                it ?: return@observe
                // LiveData hands its last value to new observers, so leaving it set would make the
                // next InspectionDialog close as soon as it starts observing.
                mViewModel.mHandleAiWarningResult.value = null
                dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.photo_view -> {
                PhotoPreviewDialog(info.mFileUrl)
                    .show(childFragmentManager, "PhotoPreviewDialog")
            }

            R.id.tv_inspection_create_warning -> {
                // Built only from this warning's location fields, with mType fixed at 1.
                val param = AlarmParam(
                    mAddress = info.mAddress,
                    mLatitude = info.mLatitude,
                    mLongitude = info.mLongitude,
                    mType = 1
                )
                CreateWarningDialog(param).show(childFragmentManager, "CreateWarningDialog")
            }

            R.id.tv_inspection_ignore -> {
                showMessageExt(
                    "是否忽略?",
                    positiveAction = {
                        mViewModel.requestHandleAiWarning(info.mId.toString())
                    }
                )
            }

            R.id.tv_inspection_navigation -> {
                showMapDialog()
            }
        }
    }

    private fun showMapDialog() {
        val dialog = AddSelectDialog(3)
        dialog.show(childFragmentManager, dialog::class.java.simpleName)
        dialog.setOnSelectListener {
            // An index outside MAP_LIST is ignored, and the selection dialog then stays open
            // because dismiss is only reached inside this block.
            MapUtils.MAP_LIST.getOrNull(it)?.let {
                if (MapUtils.isAvailable(requireContext(), it.packageName)) {
                    // Coordinates that are not numeric text, such as "abc", become 0.0 rather than
                    // aborting navigation.
                    val location = HisLocationBean(
                        info.mLatitude.toDoubleOrNull() ?: 0.0,
                        info.mLongitude.toDoubleOrNull() ?: 0.0
                    )
                    it.navAction(requireContext(), location)
                } else {
                    // When the map app's package is not available, only its tip message is shown.
                    Toaster.show(it.tipMessage)
                }
                dialog.dismiss()
            }
        }
    }
}
