/*
 * Stores several dictionary codes as one separator-joined string, shows their labels on the row,
 * and lets the user change them in a multi-select dialog. Each bind pushes the filter to the
 * shared provider and rebuilds the label text from the codes. A click hands the current value,
 * title and separator to the dialog, gives it the same provider with the same filter, and writes
 * the picked value back through onValueChanged.
 */
package com.sellevo.forms.items

import android.view.View

import androidx.fragment.app.FragmentManager

import com.sellevo.forms.FormType
import com.sellevo.forms.R
import com.sellevo.forms.dialog.FormMultiSelectDialogFragment
import com.sellevo.forms.dict.FormDataProvider
import com.sellevo.forms.listener.FormViewHolder

class MultiSelectFormItem(
    private val provider: FormDataProvider, label: String,
    name: String, value: String?,required: Boolean = false
) : FormItem(label, name, value) {

    override val layoutId: Int = R.layout.form_item_select
    override val formType: Int = FormType.MultiSelect.ordinal

    var enableFullPath = true

    /** 字典数据过滤 */
    var dictFilter: String? = null

    override var hint: String? = null
        get() = field ?: "请选择$label"

    /** 多选之间的分隔符 */
    var separator = ","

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
        // The filter is applied to the shared provider on every bind, before the label lookup
        // below.
        provider.setFilter(dictFilter)
        holder.setVisibility(R.id.tv_value, true)
        holder.setText(R.id.tv_value, getDisplayLabel())
        holder.setHint(R.id.tv_value, hint, viewonly)
        holder.setEnabled(enabled)
    }

    /** 获取显示的值 */
    private fun getDisplayLabel(): String? {
        val value = value
        if (value.isNullOrBlank()) return null
        // Blank pieces are dropped, so "a,,b" with separator "," yields the codes [a, b].
        val codes = value.split(separator).filter { it.isNotBlank() }
        if (codes.isEmpty()) return null
        // Codes the provider does not know are skipped. If none match, the result is an empty
        // string rather than null.
        val items = codes.mapNotNull {
            provider.getItem(it)?.let { item ->
                if (enableFullPath) provider.getFullLabel(item) else item.label
            }
        }
        return items.joinToString(separator)
    }

    private fun onItemClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (!enabled) return
        // Without a fragment manager the click does nothing.
        val fm: FragmentManager = fragmentManager ?: return
        val dialog = FormMultiSelectDialogFragment.show(
            fm,
            value,
            dialogTitle,
            separator,
        )
        dialog.provider = this.provider // 设置字典源
        dialog.provider.setFilter(dictFilter)
        // Only the chosen value is kept. The dialog's label is ignored, because the text is
        // rebuilt from the codes on the next bind.
        dialog.setListener { value, label -> onValueChanged(value, true) }
    }
}
