/*
 * Keeps form items in order with no duplicates, found by position or by the first matching name,
 * and exported as a name-to-value map. All inserts go through add, which refuses an item that is
 * already present.
 */
package com.sellevo.forms.internal

import com.sellevo.forms.items.FormItem

internal class FormItemList : Iterable<FormItem> {

    private val items = mutableListOf<FormItem>()
    val size: Int get() = items.size
    operator fun get(position: Int): FormItem {
        return items[position]
    }

    /**
     * Returns the first item with this name, or null, so a later item with the same name can't be
     * reached by name.
     */
    operator fun get(name: String): FormItem? = items.firstOrNull { it.name == name }

    /**
     * 返回迭代器
     */
    override fun iterator(): Iterator<FormItem> {
        return items.iterator()
    }

    fun removeAll(set: Set<FormItem>) = items.removeAll(set)

    fun remove(element: FormItem) = items.remove(element)

    /**
     * 返回该元素的索引，如果列表不包含该元素，则为-1
     */
    fun indexOf(item: FormItem): Int {
        return items.indexOf(item)
    }

    fun clear() = items.clear()

    fun remove(name: String): Boolean {
        // Removes only the first item with that name and returns false when none matches.
        return get(name)?.let { remove(it) } ?: false
    }

    fun add(element: FormItem): Boolean = add(-1, element)

    /**
     * An index of -1 appends; an item equal to one already listed is refused with false before any
     * insert.
     */
    fun add(index: Int, element: FormItem): Boolean {
        if (items.contains(element)) return false
        if (index == -1) return items.add(element)
        items.add(index, element)
        return true
    }

    /**
     * 查找父子关系中最大的Position
     *
     * @param parent 父布局
     * @return 返回最大的Position值
     */
    fun findChildrenIndex(parent: FormItem): Int {
        // Counts every item whose parent is this one, wherever it sits, and adds the parent's
        // index. A parent at 2 with three children gives 5, the last child's position when the
        // children follow the parent directly. Gives -1 if the parent isn't listed.
        val parentIndex = items.indexOf(parent)
        if (parentIndex < 0) return -1
        var index = 0
        // 查找子视图数量
        items.forEach { if (it.parent == parent) index++ }
        return index + parentIndex
    }

    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        items.forEach {
            val value = it.value
            // Items with a null value are left out, and a later item with the same name overwrites
            // an earlier one.
            if (value != null) {
                map[it.name] = value
            }
        }
        return map
    }

    fun destroy() {
        items.clear()
    }
}
