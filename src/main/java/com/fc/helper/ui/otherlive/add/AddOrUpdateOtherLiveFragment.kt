/*
 * Collects a device name, serial, responsible person and location into an activity-scoped
 * ProductPushStreamViewModel, then asks it to submit a push-stream address. The navigation
 * argument decides the starting state: an existing bean pre-fills the fields, and no bean resets
 * them. The responsible person is picked in a single-choice dialog built from the member list that
 * lazyLoadData requests. The location comes back from a map activity, which is launched only after
 * location permission is granted. Success is reported through the navigateUp flow, which clears
 * the shared state and pops this screen.
 */
package com.fc.helper.ui.otherlive.add

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.fc.helper.R
import com.fc.helper.databinding.FragmentAddUpdateOtherLiveBinding
import com.fc.helper.ui.map.OpenMapActivity
import com.fc.helper.ui.otherlive.ProductPushStreamViewModel
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.showMessageExt
import com.hjq.toast.Toaster
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddOrUpdateOtherLiveFragment : Hilt_AddOrUpdateOtherLiveFragment<FragmentAddUpdateOtherLiveBinding>() {
    // 地图选择点回调
    private val mapLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                // Only RESULT_OK with a "location" extra changes the label; a cancelled map leaves
                // the previous text and stored location untouched.
                Activity.RESULT_OK -> {
                    val data = result.data
                    data?.getStringExtra("location")?.let {
                        // Besides formatting the label, toMessageString also writes the picked
                        // coordinates into the view model.
                        mBinding.tvAirLocationValue.text = toMessageString(it)
                    }
                }
            }
        }

    /**
     * The instance is shared with the host activity, so values from an earlier visit remain unless
     * reset() is called.
     */
    private val mViewmodel: ProductPushStreamViewModel by activityViewModels()

    override fun layoutId(): Int = R.layout.fragment_add_update_other_live

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.tbvTitle.apply {
            this.setTvTitleText(R.string.generate_push_address)
            this.setBackgroundColor(Color.WHITE)
            this.setTvLeftOnClickListener {
                backUp()
            }
        }
        mBinding.tvConfirm.addClickStretchEffect()
        mBinding.tvCancel.addClickStretchEffect()
        val args: AddOrUpdateOtherLiveFragmentArgs by navArgs()
        val bean = args.beans
        if (bean != null) {
            mViewmodel.device.set(bean.name)
            mViewmodel.sn.set(bean.sn)
            mViewmodel.author.set(bean.real_name)
            // Both coordinates must be non-null to show a location; a value that does not parse as
            // a number is shown as 0.0.
            if (bean.info?.latitude != null && bean.info?.longitude != null) {
                val messageStrFormat = getString(R.string.current_location_tip)
                mBinding.tvAirLocationValue.text = String.format(
                    messageStrFormat,
                    bean.info?.latitude?.toDoubleOrNull() ?: 0.0,
                    bean.info?.longitude?.toDoubleOrNull() ?: 0.0
                )
            }
        } else {
            mViewmodel.reset()
        }
        // This is assigned even when null, so a bean from an earlier edit does not remain in the
        // shared view model.
        mViewmodel.bean.value = args.beans
        mBinding.viewmodel = mViewmodel
    }

    fun backUp() {
        findNavController().navigateUp()
    }

    override fun lazyLoadData() {
        mViewmodel.requestMemberList()
    }

    override fun createObserver() {
        mBinding.tvCancel.setOnClickListener {
            backUp()
        }
        mBinding.tvConfirm.setOnClickListener {
            addOrUpdateAddress()
        }
        mBinding.etOtherAuthor.setOnClickListener { v ->
            showSelectDialog()
        }
        mBinding.tvAirLocationValue.setOnClickListener {
            requestLocationPermission {
                mapLocationLauncher.launch(Intent(requireContext(), OpenMapActivity::class.java))
            }
        }
        // Only a true emission acts; reset() runs before navigating so the next visit starts from
        // empty fields.
        lifecycleScope.launch {
            mViewmodel.navigateUp.collect {
                if (it == true) {
                    mViewmodel.reset()
                    backUp()
                }
            }
        }
    }

    /**
     * Splits a comma-separated pair and sends the parts to setLocation in reverse order; for
     * "30.5,114.3" it calls setLocation("114.3", "30.5") and formats 30.5 then 114.3 into the
     * label.
     */
    private fun toMessageString(locationStr: String): String {
        val locationArray = locationStr.split(",")
        val locations = locationArray.map {
            it.toDoubleOrNull() ?: 0.0
        }
        mViewmodel.setLocation(locationArray[1], locationArray[0])
        val messageStrFormat = getString(R.string.current_location_tip)
        return String.format(messageStrFormat, locations[0], locations[1])
    }

    private fun showSelectDialog() {
        val list = mViewmodel.memberList.value.orEmpty()
        if (list.isEmpty()) {
            Toaster.show("请先添加责任人员")
            return
        }
        val items = list.map { it.realName }
        val currentAuthor = mViewmodel.author.get()
        // With no current author the first item is preselected; an author missing from the list
        // gives indexOf -1.
        val currentAuthorIndex = if (currentAuthor.isNullOrEmpty()) {
            0
        } else {
            items.indexOf(currentAuthor)
        }
        MaterialDialog(requireContext()).cancelable(true).lifecycleOwner(this).apply {
            // The chosen text goes into author, the same field read above, so reopening the dialog
            // preselects the last choice.
            listItemsSingleChoice(
                items = items,
                initialSelection = currentAuthorIndex,
            ) { _, index, text ->
                mViewmodel.author.set("$text")
            }
            show()
        }
    }

    private fun addOrUpdateAddress() {
        val device = mViewmodel.device.get()
        // Only the device name is checked here before the request is sent.
        if (device.isNullOrEmpty()) {
            showMessageExt("请填写设备号")
            return
        }

        mViewmodel.requestOtherLive()
    }

    /**
     * The callback runs only when both fine and coarse location are granted; otherwise a toast is
     * shown and the map is not opened.
     */
    private fun requestLocationPermission(callBack: () -> Unit) {
        PermissionX.init(this).permissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        ).request { allGranted, _, _ ->
            if (allGranted) {
                callBack()
            } else {
                Toaster.show("请允许定位权限")
            }
        }
    }
}
