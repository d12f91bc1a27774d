/*
 * Describes one form field through its reflected Field plus display settings, and reads the
 * field's current value from an object reached only through a soft reference.
 */
package com.sellevo.forms.internal.mapping

import com.sellevo.forms.FormType
import java.lang.ref.SoftReference
import java.lang.reflect.Field

/**
 * Form字段映射
 */
class FormFieldMap(
    val field: Field, // field
    val formType: FormType,
    val name: String, // 字段名称
    val label: String, // 字段对外显示的标签名称
    val required: Boolean = false, // 字段是否必需
    val order: Int = 0, // 字段顺序
    val group: String = "", // 字段组，有些时候字段非常多，那么需要对字段进行组别分类，最后显示在组内
    val dict: String? = "", // 字典类型，比如：性别，我们一般存到数据库里面是数字类型，界面上显示则一般是文字类型，那么字典类型就是：GENDER，即性别字典
    val parentName: String? = null, // 如果当前字段有父字段，那这个字段就是父字段的名称否则为空
    val enabled: Boolean = true, // 该字段是否可用，禁用时无法编辑表单
) {

    /**
     * The raw declared class, so a non-null Kotlin Int reports the primitive int.
     */
    val returnType: Class<*> = field.type
    internal var objRef: SoftReference<Any>? = null

    fun getValue(): Any? {
        // Null once the object is garbage-collected or clear() has run.
        val obj = objRef?.get() ?: return null
        // Private fields must be opened before reflection can read them.
        if (!field.isAccessible) field.isAccessible = true
        return field.get(obj)
    }


    fun clear() {
        objRef?.clear()
        objRef = null
    }

    override fun toString(): String {
        return "FormFieldMap(field=$field, formType=$formType, name='$name', label='$label', required=$required, order=$order, group='$group', dict=$dict, parentName=$parentName, enabled=$enabled)"
    }

}
