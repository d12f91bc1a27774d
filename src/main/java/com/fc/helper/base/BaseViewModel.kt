/*
 * ViewModel base with a collectState extension that collects a DataState flow and sends each state
 * to one callback: Loading to onLoading, Success data to onSuccess, and the Error exception to
 * onError. By default onError shows the exception message, or an empty string when the message is
 * null.
 */
package com.fc.helper.base

import androidx.lifecycle.ViewModel
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import kotlinx.coroutines.flow.Flow

abstract class BaseViewModel : ViewModel() {

    /**
     * 统一的异常处理
     */

    protected suspend inline fun <T> Flow<DataState<out T>>.collectState(
        crossinline onSuccess: ((T) -> Unit) = {},
        crossinline onError: ((Exception) -> Unit) = { showMessage(it.message ?: "") },
        crossinline onLoading: (() -> Unit) = {}
    ) {
        collect { state ->
            when (state) {
                is DataState.Loading -> {
                    onLoading()
                }
                is DataState.Success<out T> -> {
                    onSuccess(state.data)
                }
                is DataState.Error -> {
                    onError(state.exception)
                }
            }
        }
    }
}
