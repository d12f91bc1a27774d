package com.sellevo.forms.dict

/**
 * 基于列表的字典数据源：选项的值形如 "字典.值"（如 "YHJB.1"），过滤条件为字典名称
 */
class ListFormDataProvider : FormDataProvider {

    private val allItems = mutableListOf<FormSelectItem>()
    private var filter: String? = null

    /** 替换全部选项 */
    fun setItems(items: List<FormSelectItem>) {
        allItems.clear()
        allItems.addAll(items)
    }

    override fun getItems(): List<FormSelectItem> {
        val prefix = filter ?: return allItems
        // The dot is part of the prefix, so filter "YHJB" keeps "YHJB.1" but not "YHJBX.1".
        return allItems.filter { it.value.startsWith("$prefix.") }
    }

    override fun getItem(value: String): FormSelectItem? {
        // Searches all items and ignores the filter.
        return allItems.firstOrNull { it.value == value }
    }

    override fun setFilter(filter: String?) {
        this.filter = filter
    }

    override fun getFullLabel(item: FormSelectItem): String = item.label
}
