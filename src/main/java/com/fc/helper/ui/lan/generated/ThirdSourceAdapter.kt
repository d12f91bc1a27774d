/*
 * Binds each stream entry to a row that shows its name, head and a full rtmp URL built from the
 * server ip given through setIp.
 */
package com.fc.helper.ui.lan.generated

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.lan.ThirdSourceInfo
import com.fc.helper.databinding.AdapterThirdSourceBinding

class ThirdSourceAdapter :
    BaseQuickAdapter<ThirdSourceInfo, DataBindingHolder<AdapterThirdSourceBinding>>() {
    private var ip = ""
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterThirdSourceBinding>,
        position: Int,
        item: ThirdSourceInfo?
    ) {
        val binding = holder.binding
        // ifEmpty turns an empty name into "--", while a null item or name leaves the text null.
        binding.tvDeviceName.text = item?.name?.ifEmpty { "--" }
        binding.tvPersonName.text = item?.head?.ifEmpty { "--" }
        binding.tvStreamCode.text = String.format("rtmp://%s/live/%s", ip, item?.url)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterThirdSourceBinding> {
        return DataBindingHolder(R.layout.adapter_third_source, parent)
    }

    fun setIp(ip: String) {
        this.ip = ip
    }
}
