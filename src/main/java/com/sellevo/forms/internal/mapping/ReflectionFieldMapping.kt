/*
 * Builds a form field mapping from a reflected field and its optional FormField annotation, using
 * defaults wherever the annotation is absent.
 */
package com.sellevo.forms.internal.mapping

import com.sellevo.forms.FormType

class ReflectionFieldMapping : FormFieldMapping() {

    override fun convertToMap(field: FieldItem): FormFieldMap? {
        val prop = field.javaField
        val annotation = field.annotation
        val formType = annotation?.type ?: FormType.EditText
        val name = field.name
        // Without an annotation the field name doubles as its label.
        val label = annotation?.value ?: field.name
        val required = annotation?.required ?: false
        val order = annotation?.order ?: 0
        val group = annotation?.group ?: ""
        val dict = annotation?.dict ?: ""
        // An absent parent becomes empty, not null.
        val parent = annotation?.parent ?: ""
        val enabled = annotation?.enabled ?: true
        return FormFieldMap(prop, formType, name, label, required, order, group, dict, parent, enabled)
    }

}
