/*
 * Record whose unannotated property names must equal the JSON keys, such as team_id.
 */
package com.fc.helper.data.model.other

import java.io.Serializable

data class OtherLiveBean(
    var id:Int=0,
    var imei:String="",
    var sn:String="",
    var name:String="",
    var team_id:Int=0,
    var bind_uid:String="",
    var nickname:String="",
    var push_url:String="",
    var real_name:String="",
    var info:Info?=null
):Serializable{
    /**
     * Must stay Serializable, or serializing a bean with non-null info fails.
     */
    data class Info(
        var latitude:String?,
        var longitude:String?
    ):Serializable
}
