package com.sellevo.forms.internal.mapping

import com.sellevo.forms.FormField
import java.lang.ref.SoftReference
import kotlin.reflect.KClass
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.withNullability
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaType

/**
 * 表单字段映射，用户无需关注
 */
abstract class FormFieldMapping {

    /**
     * Keyed by property name, so parsing a second entity overwrites entries with the same name.
     */
    private val fieldMapping = mutableMapOf<String, FormFieldMap>()

    /**
     * 获取映射表列表
     */
    fun getFields(): List<FormFieldMap> {
        return fieldMapping.values.toList()
    }

    /**
     * 获取所有声明的字段列表
     */
    protected open fun readFields(clz: Class<*>): List<FieldItem> {
        // Includes private and static fields; superclass fields are appended after the class's
        // own.
        val list = clz.declaredFields.map { field ->
            val annotation = if (field.isAnnotationPresent(FormField::class.java)) {
                field.getAnnotation(FormField::class.java)
            } else {
                null
            }
            FieldItem(
                javaField = field,
                name = field.name,
                returnType = field.type,
                annotation = annotation,
            )
        }.toMutableList()

        val superclass = clz.superclass
        if (superclass != null) {
            val superclassFields = readFields(superclass)
            if (superclassFields.isNotEmpty()) {
                list.addAll(superclassFields)
            }
        }

        return list
    }

    /**
     * 读取当前类的所有声明的kt属性
     */
    protected open fun readKtProperties(clz: KClass<*>): List<FieldItem> {
        return clz.declaredMemberProperties.map { prop ->
            val javaField = prop.javaField!!
            val name = prop.name
            // Nullability is stripped so Int and Int? map to the same Java type.
            val returnType = prop.returnType.withNullability(false).javaType
            val formField = prop.annotations.firstOrNull { a -> a is FormField } as FormField?
            FieldItem(
                javaField = javaField,
                name = name,
                returnType = returnType,
                annotation = formField
            )
        }
    }

    internal fun <T : Any> parse(entity: T) {
        val clz = entity::class
        readKtProperties(clz).forEach {
            val name = it.name
            // Entries for which the subclass returns null are skipped and never registered.
            val map = convertToMap(it) ?: return@forEach
            // 由原有类持引，避免内存泄漏
            map.objRef = SoftReference(entity)
            fieldMapping[name] = map
        }

    }

    /**
     * 把 Field 转换为表单字段映射map
     */
    protected abstract fun convertToMap(field: FieldItem): FormFieldMap?

    fun clean() {
        fieldMapping.forEach {
            it.value.clear()
        }
        fieldMapping.clear()
    }

    fun get(name: String): FormFieldMap? {
        return fieldMapping[name]
    }

    fun getLabel(name: String): String? {
        return get(name)?.label
    }

    /** 填充该字段值 */
    internal open fun setValue(name: String, value: String?) {
        val field = get(name) ?: return
        val obj = field.objRef?.get() ?: return
        val property = field.field
        // Private backing fields need access opened before reflection can write them.
        if (!property.isAccessible) property.isAccessible = true
        // A non-null Kotlin Int, Long, Double, Float or Boolean has a primitive type; its boxed
        // class picks the branch.
        val type = field.returnType.kotlin.javaObjectType
        // Empty text, as an emptied field gives, counts as no number.
        val number = value?.ifEmpty { null }
        // A null value clears the field.
        if (type == String::class.java) {
            property.set(obj, value)
        } else if (type == java.lang.Integer::class.java) {
            // Accepts true/false text as 1/0; other non-numeric text throws NumberFormatException,
            // and no number stays null (zero for a primitive int).
            when {
                "true".equals(value, true) -> property.set(obj, 1)
                "false".equals(value, true) -> property.set(obj, 0)
                else -> property.set(obj, number?.toInt()
                    ?: if (field.returnType.isPrimitive) 0 else null)
            }
        } else if (type == java.lang.Long::class.java) {
            // Unlike Integer, no number becomes zero for Long, Double and Float.
            property.set(obj, number?.toLong() ?: 0L)
        } else if (type == java.lang.Double::class.java) {
            property.set(obj, number?.toDouble() ?: 0.0)
        } else if (type == java.lang.Float::class.java) {
            property.set(obj, number?.toFloat() ?: 0.0F)
        } else if (type == java.lang.Boolean::class.java) {
            // Only "true" in any case gives true; null and any other text give false.
            property.set(obj, value.toBoolean())
        } else {
            // Other types receive the raw string, which fails if the field cannot hold a String.
            property.set(obj, value)
        }

    }
}
