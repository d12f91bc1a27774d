/*
 * Holds the live-push encoder settings, which default to 1920x1080 H.264 at 30 fps, and stores
 * them as JSON under PUSH_SETTING_INFO. getPushSetting returns the stored copy or the defaults,
 * and save encodes on the calling thread.
 */
package com.fc.helper.data.model

import android.text.TextUtils
import com.fc.helper.utils.GsonUtils
import com.fc.helper.utils.MMKVUtil
import com.fenrelor.LiveSdk

class PushSettingInfo {
    /**
     * 分辨率宽度
     */
    var pixelWidth: Int = 1920

    /**
     * 分辨率高度
     */
    var pixelHeight: Int = 1080

    /**
     * 编码模式
     */
    var encodingType: Int = LiveSdk.SUB_TYPE_H264

    /**
     * 清晰度
     */
    var bps: String = "更高"

    /**
     * 码率
     */
    var mBitrate = 3732480

    /**
     * 帧率
     */
    var fps = 30

    fun save() {
        MMKVUtil.encode(
            PUSH_SETTING_INFO,
            GsonUtils.toJson(this, PushSettingInfo::class.java)
        )
    }

    companion object {

        private const val PUSH_SETTING_INFO = "push_setting"

        fun getPushSetting(): PushSettingInfo {
            val pushSettingInfo = MMKVUtil.decodeString(PUSH_SETTING_INFO) ?: ""
            // A missing key has already become an empty string, so both an absent value and an
            // empty value return a new default instance.
            return if (TextUtils.isEmpty(pushSettingInfo)) {
                PushSettingInfo()
            } else {
                GsonUtils.fromJson(pushSettingInfo, PushSettingInfo::class.java) as PushSettingInfo
            }
        }
    }
}
