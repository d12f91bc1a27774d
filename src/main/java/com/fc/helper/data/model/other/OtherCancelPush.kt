/*
 * Gson-mapped payload with keys fd, sn, from_platform and message; full defaults give a no-arg
 * constructor, so absent keys keep defaults like 1015.
 */
package com.fc.helper.data.model.other

import com.google.gson.annotations.SerializedName

data class OtherCancelPush(
    @SerializedName("fd")
    var fd:Int=0,
    @SerializedName("sn")
    var sn:String="",
    @SerializedName("from_platform")
    var fromPlatform:String="1015",
    @SerializedName("message")
    var message:String="",
)
