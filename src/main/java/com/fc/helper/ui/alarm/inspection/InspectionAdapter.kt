/*
 * Binds AIWarnInfo items into inspection list rows. onCreateViewHolder inflates the item layout,
 * and onBindViewHolder fills in the time, description, task name, mode and address, turning the
 * numeric task type into a label through getMode.
 */
package com.fc.helper.ui.alarm.inspection

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.databinding.AdapterItemInspectionBinding

class InspectionAdapter : BaseQuickAdapter<AIWarnInfo, DataBindingHolder<AdapterItemInspectionBinding>>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemInspectionBinding>,
        position: Int,
        item: AIWarnInfo?
    ) {
        // A null item returns without binding, so the row keeps whatever it showed before.
        item?:return
        val binding = holder.binding
        binding.tvAlarmTimeValue.text = item.mWarningFormat
        // An empty or null description or task name shows "--", while the address is set as it is.
        if (!item.mDescribe.isNullOrEmpty()){
            binding.tvAlarmEventValue.text = item.mDescribe
        }else{
            binding.tvAlarmEventValue.text = "--"
        }
        if (!item.mTaskName.isNullOrEmpty()){
            binding.tvAlarmNameValue.text = item.mTaskName
        }else{
            binding.tvAlarmNameValue.text = "--"
        }
        binding.tvAlarmModeValue.text = getMode(item.mTaskType)
        binding.tvAlarmAddressValue.text = item.mAddress
        // Applies the binding right away rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemInspectionBinding> {
        return DataBindingHolder(R.layout.adapter_item_inspection, parent)
    }

    /**
     * Maps 1, 2 and 3 to the alarm task, smart inspection and joint command labels; null or any
     * other value gives the unknown-type label.
     */
    private fun getMode(mode:Int?):String{
        return when(mode){
            1->{
                "警情任务"
            }
            2->{
                "智能巡检"
            }
            3->{
                "联合指挥"
            }
            else->{
                "未知类型"
            }
        }
    }
}
