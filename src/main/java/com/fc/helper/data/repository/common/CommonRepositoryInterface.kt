/*
 * Declares the shared data operations that callers depend on: user info, logout, the version
 * check, two map searches and the paged inspection task list. Every method is suspend and returns
 * a Flow of DataState, so callers collect the flow instead of getting the result directly.
 */
package com.fc.helper.data.repository.common

import com.fc.helper.data.model.AppInfo
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.map.Geocode
import com.fc.helper.data.model.map.LocationSearch
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

/**
 * CommonRepository implements this, using an injected ApiService for every call.
 */
interface CommonRepositoryInterface {
    /** 获取用户详细信息 */
    suspend fun userInfo(rUserInfo: RUserInfo): Flow<DataState<UserInfoR?>>

    /**
     * 退出登录
     */
    suspend fun logout(): Flow<DataState<Any?>>


    /** 获取设备是否有最新版本 */
    suspend fun checkLatestVersionApp(): Flow<DataState<AppInfo?>>

    /** 搜索城市 */
    suspend fun searchCity(cityName: String): Flow<DataState<Geocode?>>

    /** 搜索城市列表 */
    suspend fun requestLocationSearchV2(key: String): Flow<DataState<LocationSearch?>>

    /**
     *巡检任务列表
     */
    suspend fun requestInspectionTaskList(
        map: Map<String, Any>,
        list: List<String>
    ): Flow<DataState<BasePageStyleBean<InspectionTask>>>
}
