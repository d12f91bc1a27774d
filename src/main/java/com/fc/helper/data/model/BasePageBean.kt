/*
 * Maps one page of a paged JSON list.
 */
package com.fc.helper.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON keep their defaults: zero counts and an empty data list.
 */
data class BasePageBean<T> (
        @SerializedName("total") var total: Int = 0,
        @SerializedName("per_page") var perPage: Int = 0,
        @SerializedName("current_page") var currentPage: Int = 0,
        @SerializedName("last_page") var lastPage: Int = 0,
        @SerializedName("data") var data: List<T> = emptyList())
