package com.sellevo.forms.dict

/**
 * 字典选项，以 value 判断相等，便于放入 Set
 */
class FormSelectItem(val label: String, val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormSelectItem) return false
        // Label is ignored: items with equal values are equal even when their labels differ.
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()
}
