/*
 * Shows a device list as a small popup dialog placed just below an anchor view, using the host
 * activity's shared view model as its data source. The caller sets the anchor and the selection
 * callback before showing the dialog. initWindow then sizes the window to the anchor's width and
 * 200dp high. initView binds the adapter and hands it the target coordinates, and createObserver
 * streams the view model's device list into it. Picking a row records the item in the view model,
 * reports its label to the callback, requests take-off data for its sn and closes the popup.
 */
package com.fc.helper.ui.alarm.inspection

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.fc.helper.R
import com.fc.helper.base.BaseDbDialog
import com.fc.helper.databinding.DialogOptionsAirBinding
import com.fc.helper.ui.alarm.AlarmDeviceViewModel
import com.fc.helper.utils.dp2px
import kotlinx.coroutines.launch

class OptionsAirDialog(private val mLatitude: String,private val mLongitude: String) : BaseDbDialog<DialogOptionsAirBinding>() {

    /**
     * Null until setAnchorView is called; while it is null, initWindow leaves the window
     * unpositioned.
     */
    private var anchorView: View? = null
    internal val mAdapter: AlarmAirAdapter = AlarmAirAdapter()
    private val mViewModel: AlarmDeviceViewModel by activityViewModels()


    override fun layoutId() = R.layout.dialog_options_air

    override fun initWindow(animation: Int) {
        anchorView?.let { v ->
            val anchorLocation = IntArray(2)
            v.getLocationOnScreen(anchorLocation)
            val anchorX = anchorLocation[0]
            val anchorY = anchorLocation[1]
            val anchorWidth = v.width

            dialog?.window?.let { window ->
                val decorView = window.decorView
                decorView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val popupWidth = anchorView!!.width
                val popupHeight = dp2px(200f).toInt()

                // 获取屏幕宽度
                val point = Point()
                requireActivity().windowManager.defaultDisplay.getSize(point)
                val screenWidth = point.x
                // Centre on the anchor, keeping the popup inside the screen
                val xPos = ((anchorX + (anchorWidth / 2) - popupWidth / 2).coerceAtLeast(0) + popupWidth).coerceAtMost(screenWidth) - popupWidth

                // 设置显示位置
                val yPos = anchorY + dp2px(20f).toInt()

                // 设置背景及样式
                decorView.background = ContextCompat.getDrawable(requireContext(), R.color.white)
                decorView.setPadding(0, 0, 0, 0)

                // 设置 Dialog 的位置和大小
                dialog?.window?.let { window ->
                    val params: WindowManager.LayoutParams = window.attributes
                    // TOP|START makes x and y offsets from the screen's top-left corner.
                    params.gravity = Gravity.TOP or Gravity.START
                    params.x = xPos
                    params.y = yPos
                    params.width = popupWidth
                    params.height = popupHeight
                    window.attributes = params
                }
            }
        }
    }


    override fun initView() {
        mBinding.rvAlarmAir.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvAlarmAir.adapter = mAdapter
        // 传递当前的设备经纬度给适配器
        mAdapter.setTargetLocation(mLatitude.toDouble(), mLongitude.toDouble())
    }


    /**
     * 监听ViewModel数据
     */
    override fun createObserver() {
        // Each emitted list replaces the adapter's contents, and collection runs until
        // lifecycleScope is cancelled.
        lifecycleScope.launch {
            mViewModel.deviceList.collect { list ->
                // 提交数据
                mAdapter.submitList(list)
            }
        }
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            // 直接通过位置获取当前项
            val dataItem = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            // 获取视图
            val tvDroneSn = view.findViewById<TextView>(R.id.tv_air)
            // 获取 SN
            val sn = tvDroneSn.text.toString()
            // 保存数据到 ViewModel
            mViewModel.mSelectAirInfo = dataItem
            // The callback gets the row's displayed label, while the take-off request below uses
            // the item's sn field; the call is skipped if no listener was set.
            mListener?.invoke(sn)
            mViewModel.getTakeOff(dataItem.sn)
            dismiss()
        }
    }


    /**
     * 设置锚点视图
     */
    fun setAnchorView(view: View) {
        this.anchorView = view
    }


    private var mListener: ((String) -> Unit)? = null

    /**
     * 选择模式回调
     */
    fun setSelectListener(listener: (String) -> Unit) {
        this.mListener = listener
    }

}
