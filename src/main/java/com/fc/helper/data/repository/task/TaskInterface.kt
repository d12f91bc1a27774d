/*
 * Declares the inspection workflow: team member lookup, file upload, creating, listing, accepting
 * and handling tasks, and fetching parts, panoramas and dictionary data. Every call is suspend and
 * returns a Flow of DataState, so a caller must collect each flow to receive its outcome.
 */
package com.fc.helper.data.repository.task

import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.task.DictionaryItem
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.task.ModelGroupDetail
import com.fc.helper.data.model.task.Panorama
import com.fc.helper.data.model.task.TaskData
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

/**
 * The payload type differs by call. Create, accept and handle yield Any, since no typed result is
 * declared. Upload yields a String. The task list is paged through BasePageStyleBean and takes
 * both a parameter map and a list of strings.
 */
interface TaskInterface {
    /**
     * 请求团队成员列表
     */
    suspend fun requestMemberList(teamId: Int): Flow<DataState<List<MemberInfoResult>>>
    /**
     * 上传巡检文件
     */
    suspend fun requestInspectionTaskUpload( path: String): Flow<DataState<String>>
    /**
     * 创建巡检任务
     */
    suspend fun requestInspectionTaskCreate(taskData: TaskData): Flow<DataState<Any>>

    /**
     * 巡检-请求部件
     */
    suspend fun requestModelGroupDetail(modelGroupId: String): Flow<DataState<ModelGroupDetail>>
    /**
     * 巡检-全景图
     */
    suspend fun requestPanoramaById(id: String): Flow<DataState<Panorama>>

    /**
     * 巡检-请求字典项
     */
    suspend fun requestDictionaryItem(): Flow<DataState<DictionaryItem>>
    /**
     * 巡检-请求巡检列表
     */
    suspend fun requestInspectionTaskList(map: Map<String, Any>, list: List<String>): Flow<DataState<BasePageStyleBean<InspectionTask>>>
    /**
     * 巡检-请求巡检任务接受
     */
    suspend fun requestInspectionTaskAccept(id: Int): Flow<DataState<Any>>
    /**
     * 巡检-请求巡检任务处理
     */
    suspend fun requestInspectionTaskHandle(id: Int, list: List<String>,
                                            description: String
    ) : Flow<DataState<Any>>
    /**
     * 巡检-获取巡检任务信息
     */
    suspend fun requestInspectionTaskById( id: Int) : Flow<DataState<InspectionTask>>
}
