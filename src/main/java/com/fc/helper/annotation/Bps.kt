/*
 * Annotation kept only in source, usable on fields, parameters, locals, classes, properties and
 * types. Its companion holds three Chinese labels meaning standard, higher and highest.
 */
package com.fc.helper.annotation

// 同时作用在字段、属性以及类上
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class  Bps {
    companion object {
        const val STANDARD = "标准"
        const val HIGHER = "更高"
        const val HIGHEST = "最高"
    }
}
