/*
 * Declares the repository contract for creating, listing and deleting additional live entries,
 * fetching a team's member list, and reading and writing live-out stream settings. Every method is
 * a suspend function that returns a Flow of DataState rather than a plain value.
 */
package com.fc.helper.data.repository.other

import com.fc.helper.data.model.BasePageBean
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.data.model.other.OtherLivePage
import com.fc.helper.data.model.other.OtherLiveRequest
import com.fc.helper.data.model.other.ThirdStreamBean
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

interface ProductPushStreamInterface {


    /**
     * Create, update and delete results are typed as DataState<*>, so callers get no typed payload
     * back.
     */
    suspend fun requestCreateOrUpdateAdditionalLive(request: OtherLiveRequest):Flow<DataState<*>>

    suspend fun requestAdditionalList(page: OtherLivePage):Flow<DataState<BasePageStyleBean<OtherLiveBean>>>

    suspend fun requestDeleteAdditionalLive(id:Int):Flow<DataState<*>>


    suspend fun requestMemberList(teamId:Int):Flow<DataState<BasePageBean<MemberInfoResult>>>

    suspend fun requestLiveOut():Flow<DataState<ThirdStreamBean>>

    /**
     * Takes the same ThirdStreamBean type that requestLiveOut returns, so a fetched value can be
     * edited and sent back.
     */
    suspend fun requestSetLiveOut(request: ThirdStreamBean):Flow<DataState<*>>

}
