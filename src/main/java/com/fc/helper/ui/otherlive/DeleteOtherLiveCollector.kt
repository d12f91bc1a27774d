/*
 * Maps each DataState from a delete request onto the ViewModel: success stores true paired with
 * the id in _deleteResult, other errors go to showMessage, and Loading does nothing.
 */
package com.fc.helper.ui.otherlive

import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.FlowCollector

class DeleteOtherLiveCollector<T>(
    private val viewModel: ProductPushStreamViewModel,
    private val id: Int
) : FlowCollector<DataState<T>> {
    override suspend fun emit(value: DataState<T>) {
        when (value) {
            is DataState.Success -> {
                value.data
                viewModel._deleteResult.value = true to id
            }

            is DataState.Error -> {
                // An error whose message is exactly "Empty data" (case-sensitive) counts as a
                // successful delete.
                if (value.exception.message == "Empty data") {
                    viewModel._deleteResult.value = true to id
                } else
                    showMessage(value.exception.message ?: "未知错误")
            }

            is DataState.Loading -> {
            }
        }
    }

}
