package com.fc.helper.utils.network

import com.fc.helper.data.model.BaseJaResponse
import com.fc.helper.data.model.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each flow emits Loading first, then exactly one Success or Error.
 */
object FlowTemplate {
    fun <T> dataFlow(
        apiCall: suspend () -> BaseResponse<T?>,
        onSuccess: (T?) -> DataState<T?> = { DataState.Success(it) },
        onError: (String) -> Exception = { Exception(it) }
    ): Flow<DataState<T?>> = flow {
        emit(DataState.Loading)
        try {
            val response = apiCall()
            if (response.isSuccess()) {
                emit(onSuccess(response.mData))
            } else {
                // A missing error message becomes an empty string before onError gets it.
                emit(DataState.Error(onError(response.mErrMsg?:"")))
            }
        } catch (e: Exception) {
            // The catch also traps exceptions thrown by onSuccess or onError, not only by apiCall.
            emit(DataState.Error(e))
        }
    }

    fun <T> dataNewFlow(
        apiCall: suspend () -> BaseJaResponse<T?>,
        onSuccess: (T?) -> DataState<T?> = { DataState.Success(it) },
        onError: (String) -> Exception = { Exception(it) }
    ): Flow<DataState<T?>> = flow {
        emit(DataState.Loading)
        try {
            val response = apiCall()
            if (response.isSuccess()) {
                emit(onSuccess(response.mData))
            } else {
                // Unlike dataFlow, a missing message falls back to a fixed default text.
                emit(DataState.Error(onError(response.mErrMsg ?: "请求失败，未知错误")))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
