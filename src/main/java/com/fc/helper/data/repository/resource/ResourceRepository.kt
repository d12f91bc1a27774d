/*
 * Implements ResourceRepositoryInterface by passing each ResourceDate unchanged to the matching
 * ApiService call inside FlowTemplate.dataFlow. The return types are inferred from dataFlow, so
 * they must stay compatible with the interface's declared flows.
 */
package com.fc.helper.data.repository.resource

import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.model.resource.ResourceDate
import com.fc.helper.utils.network.FlowTemplate
import javax.inject.Inject

class ResourceRepository @Inject constructor(
    private val apiService: ApiService,
)  : ResourceRepositoryInterface {
    override suspend fun requestTeamDurationUsage(resourceDate: ResourceDate) = FlowTemplate.dataFlow {
        apiService.requestTeamDurationUsage(resourceDate)
    }

    override suspend fun requestTeamOssUsage(resourceDate: ResourceDate) = FlowTemplate.dataFlow {
        apiService.requestTeamOssUsage(resourceDate)
    }
}
