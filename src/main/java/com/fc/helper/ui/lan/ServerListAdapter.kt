/*
 * Binds each ServerInfo to a row showing its name, its IP, an encryption label and its connection
 * state. The full bind sets every view. The payload bind redraws only the connect button and the
 * unbind button when the first payload is "reflushStatus". handleStatus is shared by both paths so
 * the connect button looks the same either way.
 */
package com.fc.helper.ui.lan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.bindadapter.ColorAdapter
import com.fc.helper.data.model.lan.ServerInfo
import com.fc.helper.databinding.AdapterItemServerBinding

class ServerListAdapter :
    BaseQuickAdapter<ServerInfo, DataBindingHolder<AdapterItemServerBinding>>() {
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemServerBinding>,
        position: Int,
        item: ServerInfo?
    ) {
        // A null item leaves the row showing whatever was bound to it before.
        if (item == null) return

        val mBinding = holder.binding
        mBinding.tvServerName.text = item.serverName
        mBinding.tvServerIp.text = item.serverIp

        // Only an empty password counts as unencrypted; any other value, even whitespace, shows
        // the encrypted label.
        mBinding.tvServerEncrypt.text = if (item.serverPassword.isEmpty()) "未加密" else "加密"
        val tvServerConnect = mBinding.tvServerConnect
        handleStatus(tvServerConnect, item.isConnect)
        val tvServerUnbind = mBinding.tvServerUnbind
        // The unbind button is shown only for a connected server and is removed from layout
        // otherwise.
        tvServerUnbind.visibility = if (item.isConnect) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemServerBinding>,
        position: Int,
        item: ServerInfo?,
        payloads: List<Any>
    ) {
        if (item == null) return

        // Only the first payload is compared; any other value leaves the row unchanged.
        if (payloads[0] == "reflushStatus") {
            val tvServerConnect = holder.binding.tvServerConnect
            handleStatus(tvServerConnect, item.isConnect)
            val tvServerUnbind = holder.binding.tvServerUnbind
            tvServerUnbind.visibility = if (item.isConnect) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemServerBinding> {
        // viewType is ignored, so every row inflates the same adapter_item_server layout.
        return DataBindingHolder(R.layout.adapter_item_server, parent)
    }

    /**
     * When connected, the label reads as connected in blue text on the tinted background. When not
     * connected, the colors swap to white text on a solid blue background. ColorAdapter builds the
     * background from the chosen color with fixed remaining arguments.
     */
    private fun handleStatus(textView: TextView, status: Boolean) {
        textView.text = if (status) "已连接" else "连接"
        val color = if (status) R.color.color_0096ff else R.color.white
            textView.setTextColor(ContextCompat.getColor(textView.context, color))

        val startColor = if (status) R.color.color_008CE6_10 else R.color.color_0096ff

        textView.background = ColorAdapter.getShapeDrawable(
            ContextCompat.getColor(textView.context, startColor),
            4f,
            0f,
            0
        )
    }
}
