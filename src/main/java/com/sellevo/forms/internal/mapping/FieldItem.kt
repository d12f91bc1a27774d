/*
 * Holds one reflected field with its name, declared type and optional FormField annotation.
 */
package com.sellevo.forms.internal.mapping

import com.sellevo.forms.FormField
import java.lang.reflect.Field
import java.lang.reflect.Type

class FieldItem(
    val javaField: Field,
    val name: String,
    val returnType: Type,
    val annotation: FormField? = null,
)
