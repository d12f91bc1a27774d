/*
 * Lists air devices, each with its distance in meters from a target point. Each bind measures from
 * the target to the item's coordinates and also writes the result into item.distance, so a row's
 * distance is only filled once that row has been bound. The target stays at 0.0, 0.0 until
 * setTargetLocation is called.
 */
package com.fc.helper.ui.alarm.inspection

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.alarm.AirDeviceInfoR
import com.fc.helper.databinding.AdapterItemAirBinding
import org.osmdroid.util.GeoPoint

class AlarmAirAdapter : BaseQuickAdapter<AirDeviceInfoR, DataBindingHolder<AdapterItemAirBinding>>() {

    private var mTargetLatitude: Double = 0.0
    private var mTargetLongitude: Double = 0.0

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemAirBinding>,
        position: Int,
        item: AirDeviceInfoR?,
    ) {
        item ?: return
        holder.binding.apply {
            val distance = calculate(item.latitude, item.longitude)

            // "未知" does not parse, so rows without coordinates store 0. A result of "152" stores
            // 152.
            item.distance = distance.toIntOrNull() ?: 0

            tvAir.text = "%s--距离:%s米".format(item.nickname, distance)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<AdapterItemAirBinding> = DataBindingHolder(R.layout.adapter_item_air, parent)

    // Distance in whole meters to the target location, or "未知" without coordinates
    private fun calculate(latitude: String?, longitude: String?): String {
        if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) return "未知"
        val fromPoint = GeoPoint(latitude.toDouble(), longitude.toDouble())
        val toPoint = GeoPoint(mTargetLatitude, mTargetLongitude)
        // The double distance is truncated, not rounded: 152.9 becomes "152".
        return toPoint.distanceToAsDouble(fromPoint).toInt().toString()
    }

    /**
     * Only stores the point. Rows already shown keep their old distance until they are bound
     * again.
     */
    fun setTargetLocation(latitude: Double, longitude: Double) {
        mTargetLatitude = latitude
        mTargetLongitude = longitude
    }
}
