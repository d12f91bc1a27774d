/*
 * Declares the live-streaming calls a repository must offer. Each call takes a request model and
 * returns a Flow of DataState typed to its response. Callers can then use any implementation, such
 * as LiveRepository, without changing how they collect results.
 */
package com.fc.helper.data.repository.live

import com.fc.helper.data.model.live.DeviceActionNotice
import com.fc.helper.data.model.live.DeviceMicRs
import com.fc.helper.data.model.live.MicPushUrl
import com.fc.helper.data.model.live.PushUrlR
import com.fc.helper.data.model.live.RPushUrl
import com.fc.helper.data.model.other.OtherCancelPush
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

interface LiveRepositoryInterface {
    suspend fun requestPushStreamUrl(pushUrl: RPushUrl): Flow<DataState<PushUrlR>>

    suspend fun requestMicPushUrl(micPushUrl: MicPushUrl): Flow<DataState<String>>

    suspend fun requestMicNotice(deviceMicRs: DeviceMicRs): Flow<DataState<Any>>

    suspend fun requestActionNotice(request: DeviceActionNotice<OtherCancelPush>): Flow<DataState<Any>>
}
