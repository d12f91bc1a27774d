package com.sellevo.forms.items

import androidx.fragment.app.FragmentManager

import com.sellevo.forms.FormAdapter
import com.sellevo.forms.listener.FormViewHolder

/**
 * 表单项基类
 *
 * @param label 显示的标签
 * @param name 字段名称，提交时作为 key
 * @param value 字段值
 */
abstract class FormItem(val label: String, val name: String, value: String?) {

    /** 表单项布局 */
    abstract val layoutId: Int

    /** 表单项类型，见 [com.sellevo.forms.FormType] */
    abstract val formType: Int

    open var hint: String? = null

    /**
     * Written by onValueChanged. checkRequired treats null and blank alike as missing.
     */
    var value: String? = value

    /** 父表单项 */
    var parent: FormItem? = null

    /** 只读：不显示提示 */
    var viewonly = false

    var enabled = true

    /** 弹出对话框所用的 FragmentManager，由 [FormAdapter] 设置 */
    var fragmentManager: FragmentManager? = null

    private var required = false

    /** 所在的表单 */
    internal var form: FormAdapter? = null

    fun setRequired(required: Boolean) {
        this.required = required
    }

    fun isRequired(): Boolean = required

    /** 绑定控件事件 */
    open fun onBindViewEvent(holder: FormViewHolder) {
    }

    /** 解除控件事件 */
    open fun onUnBindViewEvent(holder: FormViewHolder) {
    }

    /** 把值显示到控件 */
    abstract fun onBindViewHolder(holder: FormViewHolder)

    open fun onRecycled(holder: FormViewHolder) {
    }

    open fun getTitleLayoutWidth(holder: FormViewHolder): Int {
        // Reads 0 until the title layout has been measured.
        return holder.findTitleLayout().measuredWidth
    }

    open fun onLayoutChildren(holder: FormViewHolder) {
    }

    /**
     * 值发生变化
     *
     * @param notify 是否刷新该表单项的显示
     */
    fun onValueChanged(value: String?, notify: Boolean) {
        // The value is stored even with no form; only the redraw needs one.
        this.value = value
        if (notify) form?.notifyItemChanged(this)
    }
}
