package com.fc.helper.data.repository.alarm

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.alarm.AlarmParam
import com.fc.helper.data.model.alarm.HandleAiWarning
import com.fc.helper.data.model.alarm.RAirDeviceInfo
import com.fc.helper.utils.localUserInfo
import com.fc.helper.utils.network.FlowTemplate
import javax.inject.Inject

/**
 * Device alarm calls of the logged-in user's team, each wrapped by FlowTemplate.dataFlow.
 */
class AlarmDeviceRepository @Inject constructor(
    private val apiService: ApiService
) : AlarmDeviceInterface {

    /**
     * Read on every call, so a change of logged-in team applies to the next request.
     */
    private val teamId get() = localUserInfo.mTeamId

    override suspend fun getDeviceList(planId: Int) = FlowTemplate.dataFlow {
        apiService.requestAirDeviceList(RAirDeviceInfo(teamId = teamId, planId = planId))
    }

    override suspend fun addToWhiteList(sn: String) = FlowTemplate.dataFlow {
        // team_id is sent as a string because the body map holds only strings.
        apiService.requestAddWhiteList(mapOf("sn" to sn, "team_id" to teamId.toString()))
    }

    override suspend fun removeFromWhiteList(sn: String) = FlowTemplate.dataFlow {
        apiService.requestRemoveWhiteList(mapOf("sn" to sn, "team_id" to teamId.toString()))
    }

    override suspend fun getTakeOff(sn: String) = FlowTemplate.dataFlow {
        apiService.requestTakeOff(sn)
    }

    override suspend fun getActionId() = FlowTemplate.dataFlow {
        apiService.requestBindPlan(teamId)
    }

    override suspend fun requestAlarmDeviceList(page: Int) = FlowTemplate.dataFlow {
        // The page size is fixed at 10.
        apiService.requestAiWarningList(teamId, page, 10)
    }

    override suspend fun requestAiWarningStatistics() = FlowTemplate.dataFlow {
        apiService.requestAiWarningStatistics(teamId)
    }

    override suspend fun requestBlackFlyWarningStatistics() = FlowTemplate.dataFlow {
        apiService.requestBlackFlyWarningStatistics(teamId)
    }

    override suspend fun requestHandleAiWarning(handleAiWarning: HandleAiWarning) = FlowTemplate.dataFlow {
        // Fills in the team only when the caller left it empty. This changes the caller's object,
        // which keeps the team id afterwards.
        apiService.requestHandleAiWarning(handleAiWarning.apply { if (mTeamId.isEmpty()) mTeamId = teamId.toString() })
    }

    override suspend fun requestHandleBlackFlyWarning(map: Map<String, String>) = FlowTemplate.dataFlow {
        // The map is passed through as it is; unlike the whitelist calls, no team_id is added.
        apiService.requestHandleBlackFlyWarning(map)
    }

    override suspend fun requestIgnoreAllPoliceInfo() = FlowTemplate.dataFlow {
        apiService.requestIgnoreAllPoliceInfo(teamId)
    }

    override suspend fun requestCreatePoliceInfo(alarmParam: AlarmParam) = FlowTemplate.dataFlow {
        apiService.requestCreatePoliceInfo(teamId, alarmParam)
    }
}
