/*
 * Declares the team usage queries for duration and OSS. Each takes a ResourceDate and returns a
 * Flow of DataState that wraps a list of ResourceValue, so callers collect the flow to get
 * results.
 */
package com.fc.helper.data.repository.resource

import com.fc.helper.data.model.resource.ResourceDate
import com.fc.helper.data.model.resource.ResourceValue
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

interface ResourceRepositoryInterface {
    suspend fun requestTeamDurationUsage(resourceDate: ResourceDate): Flow<DataState<List<ResourceValue>>>
    suspend fun requestTeamOssUsage(resourceDate: ResourceDate): Flow<DataState<List<ResourceValue>>>
}
