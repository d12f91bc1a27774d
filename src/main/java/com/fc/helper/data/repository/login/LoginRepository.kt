/*
 * Sends login requests through the injected ApiService and exposes the outcome as a Flow of
 * DataState built by FlowTemplate.dataFlow.
 */
package com.fc.helper.data.repository.login

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.utils.network.DataState
import com.fc.helper.utils.network.FlowTemplate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginRepository @Inject constructor(
    private val apiService: ApiService
) : LoginRepositoryInterface {

    override suspend fun login(rUserInfo: RUserInfo): Flow<DataState<UserInfoR>> {
        return FlowTemplate.dataFlow {
            // apply calls sign() on the caller's own RUserInfo instance, not a copy, so that same
            // signed object is what ApiService receives.
            apiService.login(rUserInfo.apply { sign() })
        }
    }
}
