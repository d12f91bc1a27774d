/*
 * Annotation kept only in source, with the same targets as Bps. Its companion holds three Chinese
 * definition labels meaning standard, high and super.
 */
package com.fc.helper.annotation

// 同时作用在字段、属性以及类上
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class  DefinitionType {
    companion object {
        const val SD = "标清"
        const val HD = "高清"
        const val SHD = "超清"
    }
}
