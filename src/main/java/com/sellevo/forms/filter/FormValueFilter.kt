package com.sellevo.forms.filter

import com.sellevo.forms.items.FormItem

/**
 * 表单内容过滤器
 */
fun interface FormValueFilter {

    /**
     * 过滤表单项的值，返回过滤后的值
     */
    fun filter(item: FormItem, value: String?): String?

}
