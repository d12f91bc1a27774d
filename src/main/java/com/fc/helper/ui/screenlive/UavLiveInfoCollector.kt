/*
 * Watches UavLiveInfo values: a non-null value with status 1 taps the live button unless already
 * pushing, which runs onClick's start path.
 */
package com.fc.helper.ui.screenlive

import com.fc.helper.data.model.socket.UavLiveInfo
import kotlinx.coroutines.flow.FlowCollector

internal class UavLiveInfoCollector(private val activity: ScreenLiveActivity) : FlowCollector<UavLiveInfo?> {

    override suspend fun emit(value: UavLiveInfo?) {
        if (value == null) {
            return
        }
        if (value.status == 1 && activity.mViewModel.mScreenLive?.isPushing() != true) {
            activity.mBinding.ivLiveStatus.performClick()
        }
    }
}
