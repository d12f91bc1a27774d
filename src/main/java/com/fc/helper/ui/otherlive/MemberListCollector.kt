/*
 * Feeds member-list responses into the ViewModel's _memberList, which requestOtherLive later
 * searches by realName; errors go to showMessage with an empty fallback text, and Loading is
 * ignored.
 */
package com.fc.helper.ui.otherlive

import com.fc.helper.data.model.BasePageBean
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.FlowCollector

class MemberListCollector<T>(
    private val viewModel: ProductPushStreamViewModel
) : FlowCollector<DataState<T>> {
    override suspend fun emit(value: DataState<T>) {
        when (value) {
            is DataState.Error -> {
                showMessage(value.exception.message ?: "")
            }

            is DataState.Loading -> {

            }

            is DataState.Success -> {
                // Data is cast to BasePageBean<MemberInfoResult>?; null data or a null page list
                // sets _memberList to null.
                viewModel._memberList.value =
                    (value.data as BasePageBean<MemberInfoResult>?)?.data
            }
        }
    }
}
