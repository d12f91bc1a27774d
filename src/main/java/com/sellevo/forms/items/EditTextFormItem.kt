package com.sellevo.forms.items

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.sellevo.forms.FormType
import com.sellevo.forms.R
import com.sellevo.forms.listener.FormViewHolder

/**
 * 文本输入表单项
 */
class EditTextFormItem(
    label: String, name: String, value: String? = null, required: Boolean = false
) : FormItem(label, name, value) {

    override val layoutId: Int = R.layout.form_item_edit_text
    override val formType: Int = FormType.EditText.ordinal

    override var hint: String? = null
        get() = field ?: "请输入$label"

    /** 输入类型，见 [android.text.InputType] */
    var inputType: Int? = null

    init {
        setRequired(required) // 设置是否必填
    }

    override fun onBindViewHolder(holder: FormViewHolder) {
        val editText = holder.getView<EditText>(R.id.et_value)
        // When inputType is null, the layout's own input type is kept.
        inputType?.let { editText.inputType = it }
        // The adapter unbinds the previous watcher before this runs, so setText here does not
        // write back into value.
        editText.setText(value)
        holder.setHint(R.id.et_value, hint, viewonly)
        // Unlike the date and select items, a view-only field is disabled as well.
        holder.setEnabled(enabled && !viewonly)
    }

    override fun onBindViewEvent(holder: FormViewHolder) {
        super.onBindViewEvent(holder)
        val editText = holder.getView<EditText>(R.id.et_value)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Not notified: a redraw would call setText on the field while it is being typed
                // into.
                onValueChanged(s?.toString(), false)
            }
        }
        editText.addTextChangedListener(watcher)
        // 监听器放在控件上，解绑时与绑定的是同一个控件
        editText.tag = watcher
    }

    override fun onUnBindViewEvent(holder: FormViewHolder) {
        val editText = holder.getView<EditText>(R.id.et_value)
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        // Cleared so a later unbind of this view finds no watcher to remove.
        editText.tag = null
    }
}
