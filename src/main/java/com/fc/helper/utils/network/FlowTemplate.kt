/*
 * Wraps a suspending request in a cold Flow that emits Loading first, then one Success or Error
 * chosen by the response's own success check, once per collection.
 */
package com.fc.helper.utils.network

import com.fc.helper.data.model.BaseJaResponse
import com.fc.helper.data.model.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FlowTemplate {
    fun <T> dataFlow(
        block: suspend () -> BaseResponse<T>
    ): Flow<DataState<T>> = flow {
        emit(DataState.Loading)
        try {
            val response = block()
            if (response.isSuccess()) {
                emit(DataState.Success(response.mData))
            } else {
                // A missing error message becomes an empty string.
                emit(DataState.Error(Exception(response.mErrMsg?:"")))
            }
        } catch (e: Exception) {
            // Exceptions thrown by block become an Error emission, so the collector gets a failure
            // state instead of an exception.
            emit(DataState.Error(e))
        }
    }

    /**
     * Same sequence as dataFlow but for BaseJaResponse, and a missing error message is replaced by
     * a fixed default text rather than an empty string.
     */
    fun <T> dataNewFlow(
        block: suspend () -> BaseJaResponse<T>
    ): Flow<DataState<T>> = flow {
        emit(DataState.Loading)
        try {
            val response = block()
            if (response.isSuccess()) {
                emit(DataState.Success(response.mData))
            } else {
                emit(DataState.Error(Exception(response.mErrMsg ?: "请求失败，未知错误")))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
