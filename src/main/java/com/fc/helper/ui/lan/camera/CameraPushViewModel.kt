/*
 * Holds state for the camera push screen: a start flag, a rotation flag flow, the push settings,
 * and two nullable flows (a source and a URL), each exposed through a read-only StateFlow view.
 */
package com.fc.helper.ui.lan.camera

import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.PushSettingInfo
import com.fc.helper.data.model.lan.ThirdSourceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraPushViewModel: BaseViewModel() {

    /**
     * This is a plain var, not a flow, so no observer is told when it changes.
     */
    var mIsStartPush: Boolean = false

    /**
     *摄像头推流屏幕旋转的回调
     */
    val mScreenChange = MutableStateFlow(false)

    /**
     * 分辨率帧率有关的设置
     */
    val mPushSettingInfo = PushSettingInfo.getPushSetting()


    /**
     * 倍频相机录音
     */
    val _deviceMic = MutableStateFlow<ThirdSourceInfo?>(null)
    /**
     * Read-only view of _deviceMic; it stays null until a value is assigned to the mutable flow.
     */
    val deviceMic: StateFlow<ThirdSourceInfo?> = _deviceMic.asStateFlow()


    val pullDeviceUrl = MutableStateFlow<String?>(null)

    /**
     * 拉流的地址
     */
    val mPullDeviceUrl: StateFlow<String?> = pullDeviceUrl.asStateFlow()
}
