/*
 * Implements CommonRepositoryInterface by turning each ApiService call into a Flow of DataState
 * values. Four methods hand a request lambda to FlowTemplate.dataFlow or dataNewFlow. searchCity
 * and requestLocationSearchV2 build their own flow instead: it emits Loading, then Success with
 * the response, or Error with any exception caught from the call. Both map searches build JSON
 * query text by hand around the caller's search text.
 */
package com.fc.helper.data.repository.common

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.AppInfo
import com.fc.helper.data.model.BaseHttpBean
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.map.Geocode
import com.fc.helper.data.model.map.LocationSearch
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.utils.network.DataState
import com.fc.helper.utils.network.FlowTemplate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import javax.inject.Inject

class CommonRepository @Inject constructor(private val apiService: ApiService) :
    CommonRepositoryInterface {
    /**
     * apply calls sign() on the caller's own RUserInfo in place, so the object passed in is the
     * one that gets modified and sent.
     */
    override suspend fun userInfo(rUserInfo: RUserInfo): Flow<DataState<UserInfoR?>> {
        return FlowTemplate.dataFlow({
            apiService.requestUserInfo(rUserInfo.apply { sign() })
        })
    }

    override suspend fun logout(): Flow<DataState<Any?>> {
        return FlowTemplate.dataFlow({
            apiService.logout(BaseHttpBean())
        })
    }

    /**
     * This calls queryDeviceActivateStatus with a newly signed BaseHttpBean and wraps the AppInfo
     * it returns.
     */
    override suspend fun checkLatestVersionApp(): Flow<DataState<AppInfo?>> {
        return FlowTemplate.dataFlow({
            apiService.queryDeviceActivateStatus(BaseHttpBean().apply {
                sign()
            })
        })
    }

    override suspend fun searchCity(cityName: String): Flow<DataState<Geocode?>> = flow {
        emit(DataState.Loading)
        try {
            // JSONObject.quote adds the surrounding quotes and escapes the text, so a name such as
            // a"b still gives valid JSON: {"keyWord": "a\"b"}.
            val geocode = apiService.requestGeoCode(
                "{\"keyWord\": ${JSONObject.quote(cityName)}}",
                "YOUR_MAP_TK"
            )
            emit(DataState.Success(geocode))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }


    override suspend fun requestLocationSearchV2(key: String): Flow<DataState<LocationSearch?>> =
        flow {
            emit(DataState.Loading)
            try {
                val map = mutableMapOf<String, Any>()
                // Only keyWord varies, and it is quoted the same way as in searchCity. The query
                // covers the whole-world bounds and asks for the first 100 results from offset 0.
                map["postStr"] = """
                    {
                    "keyWord": ${JSONObject.quote(key)},
                    "level": 18,
                    "mapBound": "-180,-90,180,90",
                    "queryType": 1,
                    "start": 0,
                    "count": 100,
                    "show": 1
                    }
                """.trimIndent()
                map["type"] = "query"
                map["tk"] = "YOUR_MAP_TK"
                val search = apiService.requestLocationSearchV2(map)
                emit(DataState.Success(search))
            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
        }

    /**
     * Unlike the other calls, this uses dataNewFlow, and its Success value type is non-null.
     */
    override suspend fun requestInspectionTaskList(
        map: Map<String, Any>,
        list: List<String>,
    ): Flow<DataState<BasePageStyleBean<InspectionTask>>> = FlowTemplate.dataNewFlow({
        apiService.requestInspectionTaskList(
            map, list
        )
    })
}
