/*
 * Declares the single login call a repository must provide, returning the user info result wrapped
 * in a Flow of DataState.
 */
package com.fc.helper.data.repository.login

import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

interface LoginRepositoryInterface {
    suspend fun login(rUserInfo: RUserInfo): Flow<DataState<UserInfoR>>
}
