/*
 * Writes the page returned for requestOtherLiveList into the ViewModel's _list, exposed read-only
 * as list; errors go to showMessage with an empty fallback, and Loading changes nothing.
 */
package com.fc.helper.ui.otherlive

import com.fc.helper.data.model.BasePageStyleBean
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.FlowCollector

class OtherLiveListCollector<T>(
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
                // Data is cast to BasePageStyleBean<OtherLiveBean>?, so null data sets the list to
                // null.
                viewModel._list.value = (value.data as BasePageStyleBean<OtherLiveBean>?)?.data
            }
        }
    }
}
