/*
 * Page query sent as page and page_size, defaulting to page 1 of 50.
 */
package com.fc.helper.data.model.other

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OtherLivePage(
    @SerializedName("page")
    var page:Int=1,
    @SerializedName("page_size")
    var pageSize:Int=50
): Serializable
