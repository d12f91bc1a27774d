/*
 * Fills the rows of a black-fly alarm list from TrajectoryDataItem records. onCreateViewHolder
 * builds each row from one data-bound layout. onBindViewHolder writes the upload time, the drone
 * and remote coordinates, the model, the uid, the detection count, the list label and a disposal
 * badge. It hands the alarm-type label and its top icon to setStatus. The row's bindings are
 * flushed at the end of each bind.
 */
package com.fc.helper.ui.alarm.blackfly

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.bindadapter.ColorAdapter
import com.fc.helper.data.model.alarm.TrajectoryDataItem
import com.fc.helper.databinding.AdapterItemBlackFlyBinding
import com.fc.helper.utils.ext.formatDate

class BlackFlyAdapter :
    BaseQuickAdapter<TrajectoryDataItem, DataBindingHolder<AdapterItemBlackFlyBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemBlackFlyBinding>,
        position: Int,
        item: TrajectoryDataItem?
    ) {
        // A null item leaves a recycled row showing whatever it held before.
        if (item == null) return
        holder.binding.run {
            tvAlarmTimeValue.text = item.uploadTime.formatDate()
            // Longitude comes first, so lng 113.2 and lat 22.5 show as "113.2,22.5".
            tvAlarmPositionValue.text = "%s,%s".format(item.lng, item.lat)
            tvAlarmRcPositionValue.text = "%s,%s".format(item.rclng, item.rclat)
            tvAlarmModelValue.text = item.model
            tvAlarmSnValue.text = item.uid
            // When there is no detection count, "--" is shown instead.
            tvAlarmDetectionValue.text = item.detectionCount ?: "--"
            tvAlarmBlacklist.text =
                context.getString(
                    if (item.inWhiteList)
                        R.string.alarm_black_fly_whitelist
                    else
                        R.string.alarm_black_fly_blacklist
                )
            setStatus(item.distanceRange, tvAlarmType)
            // A null status gets the disposal label on a color_E2584F shape, and any non-null
            // status gets the in-process label on a color_FF9930 shape. Both shapes share the same
            // 4f argument.
            tvAlarmDisposal.text = context.getString(if (item.status == null) R.string.alarm_inspection_disposal else R.string.alarm_inspection_disposal_process)
            tvAlarmDisposal.background = if (item.status == null)
                ColorAdapter.getShapeDrawable(ContextCompat.getColor(context, R.color.color_E2584F), 4f, 0f, 0)
            else
                ColorAdapter.getShapeDrawable(ContextCompat.getColor(context, R.color.color_FF9930), 4f, 0f, 0)
        }
        // Applies the binding changes at once, so the row is measured with this item's data and
        // not the previous one's.
        holder.binding.executePendingBindings()
    }
    
    /**
     * Maps the distanceRange codes "sdist", "hdist" and "adist" to the detection, combat and warn
     * icons and labels. The parameter is Any?, so a value that is not one of these strings falls
     * to the clearing branch.
     */
    private fun setStatus(
        distanceRange: Any?,
        tvAlarmType: TextView
    ) {
        when (distanceRange) {
            "sdist" -> {
                val img = ContextCompat.getDrawable(tvAlarmType.context, R.drawable.ic_alarm_detection)
                // setCompoundDrawables needs explicit bounds; scaling by 1.5 turns a 24 by 24
                // minimum size into 36 by 36.
                img?.setBounds(
                    0,
                    0,
                    (img.minimumWidth * 1.5f).toInt(),
                    (img.minimumHeight * 1.5f).toInt()
                )
                tvAlarmType.setCompoundDrawables(null, img, null, null)
                tvAlarmType.text = context.getString(R.string.alarm_black_fly_detection)
            }

            "hdist" -> {
                val img = ContextCompat.getDrawable(tvAlarmType.context, R.drawable.ic_alarm_combat)
                img?.setBounds(
                    0,
                    0,
                    (img.minimumWidth * 1.5f).toInt(),
                    (img.minimumHeight * 1.5f).toInt()
                )
                tvAlarmType.setCompoundDrawables(null, img, null, null)
                tvAlarmType.text = context.getString(R.string.alarm_black_fly_combat)
            }

            "adist" -> {
                val img = ContextCompat.getDrawable(tvAlarmType.context, R.drawable.ic_alarm_warn)
                img?.setBounds(
                    0,
                    0,
                    (img.minimumWidth * 1.5f).toInt(),
                    (img.minimumHeight * 1.5f).toInt()
                )
                tvAlarmType.setCompoundDrawables(null, img, null, null)
                tvAlarmType.text = context.getString(R.string.alarm_black_fly_warn)
            }

            else -> {
                // Clearing both the icon and the text keeps a reused row from showing the previous
                // item's alarm type.
                tvAlarmType.setCompoundDrawables(null, null, null, null)
                tvAlarmType.text = ""
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemBlackFlyBinding> {
        // Every row uses this layout, whatever the viewType.
        return DataBindingHolder(R.layout.adapter_item_black_fly, parent)
    }
}
