/*
 * Implements ProductPushStreamInterface by handing each ApiService call to FlowTemplate.dataFlow
 * inside a block, which is where any request map is built. Team id, token and user id come from
 * getLocalUserInfo() at that point. The one exception is requestMemberList, whose team id comes
 * from the caller. The only state the class holds is the injected apiService.
 */
package com.fc.helper.data.repository.other

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.BasePageBean
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.data.model.other.OtherLivePage
import com.fc.helper.data.model.other.OtherLiveRequest
import com.fc.helper.data.model.other.ThirdStreamBean
import com.fc.helper.data.model.user.MemberInfoPage
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.network.DataState
import com.fc.helper.utils.network.FlowTemplate
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ProductPushStreamRepository @Inject constructor(private val apiService: ApiService) :
    ProductPushStreamInterface {

    override suspend fun requestCreateOrUpdateAdditionalLive(request: OtherLiveRequest):Flow<DataState<*>> {
        // The request object is forwarded unchanged.
        return FlowTemplate.dataFlow(block = {
            apiService.requestCreateOrUpdateAdditionalLive(request)
        })
    }

    override suspend fun requestAdditionalList(page: OtherLivePage): Flow<DataState<BasePageStyleBean<OtherLiveBean>>> {
       // The team comes from stored user info, not from the page argument. For example, page 2,
       // pageSize 20 and a stored team 7 give the map {pageNum=2, pageSize=20, team_id=7}.
       return FlowTemplate.dataFlow(block = {
            val mTeamId = getLocalUserInfo().mTeamId
            val map = mutableMapOf<String, Any>(
                "pageNum" to page.page,
                "pageSize" to page.pageSize,
                "team_id" to mTeamId
            )
            apiService.requestAdditionalList(map)
        })
    }

    override suspend fun requestDeleteAdditionalLive(id: Int): Flow<DataState<*>> {
        // Deletion is keyed by both the stored team id and the entry id.
        return FlowTemplate.dataFlow(block = {
            val map = mutableMapOf<String, Any>(
                "team_id" to getLocalUserInfo().mTeamId,
                "id" to id
            )
            apiService.requestDeleteAdditionalLive(map)
        })
    }

    override suspend fun requestMemberList(teamId: Int): Flow<DataState<BasePageBean<MemberInfoResult>>> {
        // Only teamId is set on MemberInfoPage; its other fields keep their constructor defaults.
        return FlowTemplate.dataFlow(block = {
            val page = MemberInfoPage(teamId = teamId)
            apiService.requestMemberList(page)
        })
    }

    override suspend fun requestLiveOut(): Flow<DataState<ThirdStreamBean>> {
        // The user id is passed separately as a string, while the platform code, device IMEI and
        // token travel in the query map.
        return FlowTemplate.dataFlow(block = {
            val localUserInfo = getLocalUserInfo()
            val map = mutableMapOf<String, Any>(
                "platform" to "1013",
                "imei" to DeviceUtils.getDeviceIMEI(),
                "token" to localUserInfo.mToken
            )
            apiService.requestLiveOut(localUserInfo.mUId.toString(), map)
        })
    }

    override suspend fun requestSetLiveOut(request: ThirdStreamBean): Flow<DataState<*>> {
        // The bean is sent as given, with no team or token added here.
        return FlowTemplate.dataFlow(block = {
            apiService.requestSetLiveOut(request)
        })
    }
}
