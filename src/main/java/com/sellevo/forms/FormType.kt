package com.sellevo.forms

/**
 * 表单项类型，ordinal 即表单项的 formType
 */
enum class FormType {
    /**
     * formType stores the ordinal, so reordering these entries changes every stored formType.
     */
    EditText,
    Select,
    MultiSelect,
    Date,
    List,
}
