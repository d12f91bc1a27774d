package com.sellevo.forms

/**
 * 实体字段的表单注解，运行时通过反射读取
 *
 * @param value 字段对外显示的标签
 * @param type 表单项类型
 * @param required 是否必填
 * @param order 字段顺序
 * @param group 字段组
 * @param dict 字典类型
 * @param parent 父字段名称
 * @param enabled 是否可编辑
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class FormField(
    val value: String,
    val type: FormType = FormType.EditText,
    val required: Boolean = false,
    val order: Int = 0,
    val group: String = "",
    val dict: String = "",
    val parent: String = "",
    val enabled: Boolean = true,
)
