/*
 * Wraps the task-related ApiService calls in flows of DataState so callers collect results instead
 * of calling the network directly. Each method builds whatever request its endpoint needs, such as
 * a multipart form, a JSON body or a fixed list of dictionary codes. It then hands a suspend
 * lambda to FlowTemplate. Only requestMemberList uses dataFlow, and every other method uses
 * dataNewFlow.
 */
package com.fc.helper.data.repository.task

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.task.DictionaryItem
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.task.InspectionTaskHandle
import com.fc.helper.data.model.task.ModelGroupDetail
import com.fc.helper.data.model.task.Panorama
import com.fc.helper.data.model.task.TaskData
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.utils.network.DataState
import com.fc.helper.utils.network.FlowTemplate
import kotlinx.coroutines.flow.Flow
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements TaskInterface and keeps no state besides the injected ApiService, so every method is
 * independent and can be called in any order.
 */
class TaskRepository @Inject constructor(
    private val apiService: ApiService
) : TaskInterface {

    override suspend fun requestInspectionTaskList(
        map: Map<String, Any>,
        list: List<String>
    ): Flow<DataState<BasePageStyleBean<InspectionTask>>> {
        // The filter map and string list reach the endpoint unchanged; no defaults or paging
        // values are added here.
        return FlowTemplate.dataNewFlow { apiService.requestInspectionTaskList(map, list) }
    }

    override suspend fun requestInspectionTaskUpload(path: String): Flow<DataState<String>> {
        return FlowTemplate.dataNewFlow {
            val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Takes the text after the last slash, so "/sdcard/a/b.jpg" gives "b.jpg". A path with
            // no slash gives lastIndexOf -1, then start 0, so the whole path becomes the name.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            // The file is not opened here; OkHttp reads it when the body is written, so a missing
            // file fails only at send time.
            val body: RequestBody = builder
                .addFormDataPart(
                    "file", fileName,
                    File(path).asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
                .build()
            apiService.requestInspectionTaskUpload(body)
        }
    }

    override suspend fun requestInspectionTaskById(id: Int): Flow<DataState<InspectionTask>> {
        return FlowTemplate.dataNewFlow { apiService.requestInspectionTaskById(id) }
    }

    override suspend fun requestInspectionTaskAccept(id: Int): Flow<DataState<Any>> {
        return FlowTemplate.dataNewFlow {
            apiService.requestInspectionTaskAccept(id)
        }
    }

    override suspend fun requestInspectionTaskHandle(
        id: Int,
        list: List<String>,
        description: String
    ): Flow<DataState<Any>> {
        return FlowTemplate.dataNewFlow {
            // The task id travels twice, once in the path and once as id in the
            // body, and both come from the same argument.
            val taskHandle = InspectionTaskHandle(
                id = id,
                improvedData = list,
                description = description
            )
            apiService.requestInspectionTaskHandle(taskId = id, taskHandle)
        }
    }

    override suspend fun requestDictionaryItem(): Flow<DataState<DictionaryItem>> {
        return FlowTemplate.dataNewFlow {
            // All four dictionary codes go in one request, so a single DictionaryItem result
            // covers them; adding a code here widens that request.
            val items = listOf("YHJB", "YHFL", "RWZT", "MXLX")
            apiService.requestDictionaryItem(items)
        }
    }

    override suspend fun requestMemberList(teamId: Int): Flow<DataState<List<MemberInfoResult>>> {
        // Uses dataFlow rather than dataNewFlow, so its results go through the other template
        // path.
        return FlowTemplate.dataFlow {
            // teamId is an Int, so the template yields plain digits: 12 becomes {"team_id":12}.
            val requestBody: RequestBody = "{\"team_id\":$teamId}"
                .toRequestBody("application/json".toMediaType())
            apiService.requestMemberList(requestBody)
        }
    }

    override suspend fun requestInspectionTaskCreate(taskData: TaskData): Flow<DataState<Any>> {
        // Creation goes through the endpoint named requestInspectionTaskAdd, with the TaskData
        // passed as is.
        return FlowTemplate.dataNewFlow { apiService.requestInspectionTaskAdd(taskData) }
    }

    override suspend fun requestModelGroupDetail(modelGroupId: String): Flow<DataState<ModelGroupDetail>> {
        return FlowTemplate.dataNewFlow { apiService.requestModelGroupDetail(modelGroupId) }
    }

    override suspend fun requestPanoramaById(id: String): Flow<DataState<Panorama>> {
        return FlowTemplate.dataNewFlow { apiService.requestPanoramaById(id) }
    }
}
