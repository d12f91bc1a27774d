package com.sellevo.forms.dict

/**
 * 表单字典数据源
 */
interface FormDataProvider {

    /** 当前过滤条件下的选项 */
    fun getItems(): List<FormSelectItem>

    /** 根据值查找选项，找不到返回 null */
    fun getItem(value: String): FormSelectItem?

    /** 设置字典过滤，null 表示不过滤 */
    fun setFilter(filter: String?)

    /** 选项的完整显示名称 */
    fun getFullLabel(item: FormSelectItem): String
}
