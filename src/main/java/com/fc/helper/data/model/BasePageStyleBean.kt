/*
 * Maps a paged list that uses different JSON keys.
 */
package com.fc.helper.data.model

import com.google.gson.annotations.SerializedName

/**
 * perPage is read from totalPages, and data is read from list.
 */
data class BasePageStyleBean<T> (
        @SerializedName("total") var total: Int = 0,
        @SerializedName("totalPages") var perPage: Int = 0,
        @SerializedName("current") var currentPage: Int = 0,
        @SerializedName("list") var data: List<T> = emptyList())
