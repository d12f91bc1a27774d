package com.fc.helper.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.fc.helper.data.model.BaseMessageEvent
import com.dorrefen.live.m6.helper.annotation.MessageEventType
import org.greenrobot.eventbus.EventBus

/**
 * 屏幕方向变化广播接收器: on a configuration change that turns the screen, posts
 * BaseMessageEvent(mType = 1003, mData = 1 portrait / 2 landscape) for the streaming screens.
 */
class ScreenOrientationReceiver : BroadcastReceiver() {

    /**
     * This starts undefined, so the first real portrait or landscape reading always posts.
     */
    private var mLastOrientation = Configuration.ORIENTATION_UNDEFINED

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_CONFIGURATION_CHANGED) return
        val orientation = context.resources.configuration.orientation
        // ACTION_CONFIGURATION_CHANGED also fires for changes such as locale or font scale. Only a
        // new orientation posts.
        if (orientation == mLastOrientation) return
        mLastOrientation = orientation
        EventBus.getDefault().post(BaseMessageEvent<Int>().apply {
            mType = MessageEventType.SCREEN_ORIENTATION_CHANGE
            // Any orientation other than portrait is sent as 2.
            mData = if (orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        })
    }
}
