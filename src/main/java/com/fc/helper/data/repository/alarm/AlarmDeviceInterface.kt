/*
 * Declares alarm-device operations as suspend functions that each return a Flow of DataState
 * wrapping the result type, so callers collect the flow to observe the outcome. They cover paged
 * device and warning lists, whitelist changes keyed by an sn string, statistics requests, and
 * handling, ignoring or creating warnings, where calls with no useful payload use DataState<Any>.
 */
package com.fc.helper.data.repository.alarm

import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.alarm.AIWarnInfo
import com.fc.helper.data.model.alarm.AirDeviceInfoR
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.alarm.BindPlan
import com.fc.helper.data.model.alarm.HandleAiWarning
import com.fc.helper.data.model.alarm.StatisticUpdate
import com.fc.helper.data.model.alarm.TakeOff
import com.fc.helper.utils.network.DataState

import kotlinx.coroutines.flow.Flow

interface AlarmDeviceInterface {
    suspend fun getDeviceList(planId: Int): Flow<DataState<BasePageStyleBean<AirDeviceInfoR>>>

    suspend fun addToWhiteList(sn: String): Flow<DataState<Any>>

    suspend fun removeFromWhiteList(sn: String): Flow<DataState<Any>>

    suspend fun getTakeOff(sn: String): Flow<DataState<TakeOff>>

    suspend fun getActionId(): Flow<DataState<BindPlan>>

    suspend fun requestAlarmDeviceList(page: Int): Flow<DataState<BasePageStyleBean<AIWarnInfo>>>

    suspend fun requestAiWarningStatistics(): Flow<DataState<StatisticUpdate>>

    suspend fun requestBlackFlyWarningStatistics(): Flow<DataState<StatisticUpdate>>

    suspend fun requestHandleAiWarning(handleAiWarning: HandleAiWarning): Flow<DataState<Any>>

    /**
     * Takes loose string key-value pairs, unlike the AI-warning handler above, which takes a typed
     * HandleAiWarning object.
     */
    suspend fun requestHandleBlackFlyWarning(map: Map<String, String>): Flow<DataState<Any>>

    suspend fun requestIgnoreAllPoliceInfo(): Flow<DataState<Any>>

    suspend fun requestCreatePoliceInfo(alarmParam: AlarmParam): Flow<DataState<Any>>
}
