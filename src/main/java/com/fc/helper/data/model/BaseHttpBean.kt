package com.fc.helper.data.model

import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.SignUtil
import com.fc.helper.utils.getLocalUserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Common request fields; the signature is computed from the bean's own fields on construction,
 * and again by [sign] once a subclass bean's fields are set.
 */
open class BaseHttpBean(@SerializedName("appid") val mAppId: Int = 10001,
                        @SerializedName("token") var mToken: String = getLocalUserInfo().mToken,
                        @SerializedName("sign") var mSign: String = "",
                        @SerializedName("imei") var mImei: String = DeviceUtils.getDeviceIMEI()) : Serializable {
    /**
     * Runs during the base constructor, before any subclass properties are assigned, so a
     * subclass's own fields are still unset when the sign is computed; its sender calls [sign].
     */
    init {
        mSign = SignUtil.createSign(this, this::class.java)
    }

    /**
     * Signs the fields as they are now, the sign itself left out as on construction.
     */
    fun sign() {
        mSign = ""
        mSign = SignUtil.createSign(this, this::class.java)
    }
}
