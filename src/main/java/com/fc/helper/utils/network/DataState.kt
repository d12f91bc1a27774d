/*
 * A request's state: loading, success carrying data, or error carrying an exception.
 */
package com.fc.helper.utils.network

sealed class DataState<out R> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
    object Loading : DataState<Nothing>()
}
