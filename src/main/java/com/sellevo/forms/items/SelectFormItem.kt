package com.sellevo.forms.items

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sellevo.forms.FormType
import com.sellevo.forms.R
import com.sellevo.forms.dict.FormDataProvider
import com.sellevo.forms.listener.FormViewHolder

/**
 * 字典单选表单项
 */
class SelectFormItem(
    private val provider: FormDataProvider, label: String,
    name: String, value: String?, required: Boolean = false
) : FormItem(label, name, value) {

    override val layoutId: Int = R.layout.form_item_select
    override val formType: Int = FormType.Select.ordinal

    /** 字典数据过滤 */
    var dictFilter: String? = null

    override var hint: String? = null
        get() = field ?: "请选择$label"

    var dialogTitle: String? = null
        get() = field ?: "请选择${label}"

    init {
        setRequired(required) // 设置是否必填
    }

    override fun onBindViewEvent(holder: FormViewHolder) {
        super.onBindViewEvent(holder)
        holder.itemView.setOnClickListener(this::onItemClick)
    }

    override fun onUnBindViewEvent(holder: FormViewHolder) {
        holder.itemView.setOnClickListener(null)
    }

    override fun onBindViewHolder(holder: FormViewHolder) {
        // Filter state lives on the provider, which several items may share, so each use sets this
        // item's filter first.
        provider.setFilter(dictFilter)
        // A value the provider can't find shows no text, leaving the hint visible.
        val item = value?.let { provider.getItem(it) }
        holder.setVisibility(R.id.tv_value, true)
        holder.setText(R.id.tv_value, item?.let { provider.getFullLabel(it) })
        holder.setHint(R.id.tv_value, hint, viewonly)
        holder.setEnabled(enabled)
    }

    private fun onItemClick(view: View) {
        if (!enabled || viewonly) return
        provider.setFilter(dictFilter)
        val items = provider.getItems()
        // -1 when the value is not among the filtered items, so nothing is checked.
        val checked = items.indexOfFirst { it.value == value }
        AlertDialog.Builder(view.context)
            .setTitle(dialogTitle)
            .setSingleChoiceItems(items.map { it.label }.toTypedArray(), checked) { dialog, which ->
                onValueChanged(items[which].value, true)
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
