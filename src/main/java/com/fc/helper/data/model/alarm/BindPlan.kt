/*
 * Pairs a plan number with its name; both have defaults, so BindPlan() gives 0 and an empty
 * string.
 */
package com.fc.helper.data.model.alarm

import com.google.gson.annotations.SerializedName

data class BindPlan(
    @SerializedName("bind_plan")
    var bindPlan: Int = 0,
    @SerializedName("plan_name")
    var planName: String = ""
)
