/*
 * Shows one editable text row per address string, numbering each row and colouring it for an
 * enabled or disabled state. A full bind sets the title, applies the stored status through the
 * payload bind, and attaches a watcher that writes each edit back into the item list through set.
 * toggleSettingStatus stores the new status and sends it as a payload to every row, so visible
 * rows only recolour while rows bound later pick it up from the stored field. The item list is
 * what the activity reads on submit.
 */
package com.fc.helper.ui.thirdstream

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.databinding.AdapterItemThirdAddressBinding
import java.util.Locale

class ThirdAddressAdapter :
    BaseQuickAdapter<String, DataBindingHolder<AdapterItemThirdAddressBinding>>() {

    companion object {
        /**
         * These strings are both the stored status value and the payloads that the partial bind
         * compares against.
         */
        private const val STATUS_ENABLE = "enable"
        private const val STATUS_DISABLE = "disable"
    }

    // The last status sent to the rows, which full binds apply too.
    private var status = STATUS_DISABLE

    /**
     * Returns items as a mutable list; if the cast fails, a mutable copy is assigned back to items
     * so later writes land in the adapter's own list.
     */
    private val mutableItems: MutableList<String>
        get() = items as? MutableList<String> ?: items.toMutableList().also {
            items = it
        }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemThirdAddressBinding> {
        return DataBindingHolder(R.layout.adapter_item_third_address, parent)
    }

    /**
     * Full bind for one address row: numbered title from position, the current status colours,
     * then a watcher that writes edits back into the item list.
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemThirdAddressBinding>,
        position: Int,
        item: String?
    ) {
        // The title number is position plus one, so the row at position 0 is numbered 1.
        holder.binding.tvAddressTitle.text = String.format(Locale.getDefault(), "地址%d", position + 1)
        // Reuses the payload bind with the stored status, so a row bound after a toggle gets the
        // same colours as the rows already on screen.
        onBindViewHolder(holder, position, item, listOf(status))
        (holder.binding.etAddress.tag as? TextWatcher)?.let { holder.binding.etAddress.removeTextChangedListener(it) }
        holder.binding.etAddress.setText(item ?: "")
        // Each full bind swaps the row's watcher for a new one (the old one was removed above),
        // which writes to layoutPosition, the row's current slot.
        holder.binding.etAddress.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    set(holder.layoutPosition, s?.toString() ?: "")
                }
            }.also { holder.binding.etAddress.tag = it }
        )
    }


    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemThirdAddressBinding>,
        position: Int,
        item: String?,
        payloads: List<Any>
    ) {
        // Only the first payload is read; an empty list or any other value leaves the row's
        // colours unchanged.
        val payload = payloads.firstOrNull()
        if (payload == STATUS_ENABLE) {
            holder.binding.ivAddress.setBackgroundResource(R.drawable.ic_third_address_open)
            holder.binding.tvAddressTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_0096ff
                )
            )
            holder.binding.etAddress.setTextColor(ContextCompat.getColor(context,R.color.black))
        } else if (payload == STATUS_DISABLE) {
            holder.binding.ivAddress.setBackgroundResource(R.drawable.ic_third_address_close)
            holder.binding.tvAddressTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_999999
                )
            )
            holder.binding.etAddress.setTextColor(ContextCompat.getColor(context,R.color.color_999999))
        }
    }

    /**
     * The field is set before notifying so that full binds of rows not currently shown use the new
     * status; with itemCount 0 the range is empty and no row is touched.
     */
    fun toggleSettingStatus(enable: Boolean) {
        status = if (enable) STATUS_ENABLE else STATUS_DISABLE
        if (enable) {
            notifyItemRangeChanged(
                0,
                itemCount,
                STATUS_ENABLE
            )
        } else {
            notifyItemRangeChanged(
                0,
                itemCount,
                STATUS_DISABLE
            )
        }
    }

    override fun set(position: Int, data: String) {
        // Positions at or past the end throw with the position and size in the message; no check
        // is made here for negative values.
        if (position >= items.size) {
            throw IndexOutOfBoundsException("position: $position. size:${items.size}")
        }
        // The write does not notify the adapter, so the row whose EditText produced the edit is
        // not rebound while the user types.
        mutableItems[position] = data
    }


}
