/*
 * Handles the reply to the save request made in requestOtherLive: success sets _navigateUp to
 * true, which reset later turns back to false; other errors go to showMessage and Loading is
 * ignored.
 */
package com.fc.helper.ui.otherlive

import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.FlowCollector

class OtherLiveCollector<T>(private val viewModel: ProductPushStreamViewModel) :
    FlowCollector<DataState<T>> {
    override suspend fun emit(value: DataState<T>) {
        when (value) {
            is DataState.Success -> {
                value.data
                viewModel._navigateUp.value = true
            }

            is DataState.Error -> {
                // An error whose message is exactly "Empty data" also counts as success.
                if (value.exception.message == "Empty data") {
                    viewModel._navigateUp.value = true
                } else
                    showMessage(value.exception.message ?: "未知错误")
            }

            is DataState.Loading -> {}
        }
    }
}
