/*
 * Turns each live-streaming request into a Flow of DataState by handing one ApiService call to
 * FlowTemplate.dataFlow, so callers collect the result rather than receiving it directly. The
 * injected ApiService is the only state the four methods share.
 */
package com.fc.helper.data.repository.live

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.live.DeviceActionNotice
import com.fc.helper.data.model.live.DeviceMicRs
import com.fc.helper.data.model.live.MicPushUrl
import com.fc.helper.data.model.live.PushUrlR
import com.fc.helper.data.model.live.RPushUrl
import com.fc.helper.data.model.other.OtherCancelPush
import com.fc.helper.utils.network.DataState
import com.fc.helper.utils.network.FlowTemplate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LiveRepository @Inject constructor(
    private val apiService: ApiService
) : LiveRepositoryInterface {

    override suspend fun requestPushStreamUrl(pushUrl: RPushUrl): Flow<DataState<PushUrlR>> {
        return FlowTemplate.dataFlow { apiService.requestPushStreamUrl(pushUrl) }
    }

    override suspend fun requestMicPushUrl(micPushUrl: MicPushUrl): Flow<DataState<String>> {
        // apply runs sign() on the caller's MicPushUrl object itself, not a copy, and then passes
        // that same object on. It is the only request in this class that is signed before sending.
        return FlowTemplate.dataFlow { apiService.requestMicPushUrl(micPushUrl.apply { sign() }) }
    }

    override suspend fun requestMicNotice(deviceMicRs: DeviceMicRs): Flow<DataState<Any>> {
        return FlowTemplate.dataFlow { apiService.requestMicNotice(deviceMicRs) }
    }

    override suspend fun requestActionNotice(request: DeviceActionNotice<OtherCancelPush>): Flow<DataState<Any>> {
        return FlowTemplate.dataFlow {
            apiService.requestActionNotice(request)
        }
    }
}
