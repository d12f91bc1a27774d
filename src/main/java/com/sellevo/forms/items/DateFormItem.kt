package com.sellevo.forms.items

import android.app.DatePickerDialog
import android.view.View

import com.sellevo.forms.FormType
import com.sellevo.forms.R
import com.sellevo.forms.listener.FormViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期表单项，值的格式为 [pattern]
 */
class DateFormItem(
    label: String, name: String, value: String? = null, required: Boolean = false
) : FormItem(label, name, value) {

    /**
     * Uses the select layout for its tv_value text.
     */
    override val layoutId: Int = R.layout.form_item_select
    override val formType: Int = FormType.Date.ordinal

    var pattern = "yyyy-MM-dd"

    /**
     * When no hint is set, a prompt is built from the label.
     */
    override var hint: String? = null
        get() = field ?: "请选择$label"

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
        holder.setVisibility(R.id.tv_value, true)
        holder.setText(R.id.tv_value, value)
        holder.setHint(R.id.tv_value, hint, viewonly)
        holder.setEnabled(enabled)
    }

    private fun onItemClick(view: View) {
        // Disabled or view-only items open no picker.
        if (!enabled || viewonly) return
        // The same format parses the current value and formats the picked date, so both follow
        // [pattern].
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        val calendar = Calendar.getInstance()
        // 已有值时从该日期开始选择
        value?.let { v -> runCatching { format.parse(v) }.getOrNull()?.let { calendar.time = it } }
        // A value that fails to parse leaves the picker on today's date.
        DatePickerDialog(
            view.context,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                // The picker's month is zero-based, as Calendar.set expects. notify redraws the
                // item so the new date shows.
                onValueChanged(format.format(calendar.time), true)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
