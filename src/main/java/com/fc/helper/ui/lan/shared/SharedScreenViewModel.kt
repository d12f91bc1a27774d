/*
 * Holds a nullable ScreenLive instance and a portrait flag starting true.
 */
package com.fc.helper.ui.lan.shared

import com.fc.helper.base.BaseViewModel
import com.sellanex.rtmp.live.ScreenLive

class SharedScreenViewModel : BaseViewModel(){

    var mScreenLive: ScreenLive? = null
    var mIsPortrait = true
}
