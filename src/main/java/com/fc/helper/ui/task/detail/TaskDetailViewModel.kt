/*
 * Holds the state of one inspection task screen and loads it through TaskRepository. Each load
 * method launches a coroutine in viewModelScope and collects a repository flow of DataState
 * values. On Success it writes the data into a private MutableStateFlow, which the screen reads
 * through its read-only StateFlow. Load errors go to showMessage, while the accept, upload and
 * handle actions report back through callbacks from the caller instead of stored state. States
 * other than Success and Error are ignored, and resetModelGroup clears the model and panorama
 * state but keeps the task and dictionary.
 */
package com.fc.helper.ui.task.detail

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.task.DictionaryItem
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.task.ModelGroupDetail
import com.fc.helper.data.model.task.Panorama
import com.fc.helper.data.repository.task.TaskRepository
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TaskDetailViewModel @Inject constructor(
    private val repo: TaskRepository
) : BaseViewModel() {
    /**
     * Null until the first Success of getTaskDetail, and each later Success overwrites it.
     */
    private val _task = MutableStateFlow<InspectionTask?>(null)
    val task: StateFlow<InspectionTask?> = _task.asStateFlow()

    private val _modelGroup = MutableStateFlow<ModelGroupDetail?>(null)
    val modelGroup: StateFlow<ModelGroupDetail?> = _modelGroup.asStateFlow()

    /**
     * Filled by getModelGroupDetail3D from the same repository request as _modelGroup, so the two
     * groups can hold different results side by side.
     */
    private val _model3DGroup = MutableStateFlow<ModelGroupDetail?>(null)
    val model3DGroup: StateFlow<ModelGroupDetail?> = _model3DGroup.asStateFlow()

    private val _panorama = MutableStateFlow<Panorama?>(null)
    val panorama: StateFlow<Panorama?> = _panorama.asStateFlow()


    private val _dict = MutableStateFlow<DictionaryItem?>(null)
    val dict: StateFlow<DictionaryItem?> = _dict.asStateFlow()


    fun getTaskDetail(id: Int) {
        viewModelScope.launch {
            // An id of 0 means no task to load
            if (id == 0) return@launch
            // Each call starts another collector, so with overlapping calls the Success that
            // arrives last decides the stored task.
            repo.requestInspectionTaskById(id).collect{
                when(it){
                    is DataState.Success -> {
                        _task.value = it.data
                    }
                    is DataState.Error -> {
                        // A null exception message becomes an empty string, so showMessage always
                        // receives a String.
                        showMessage(it.exception.message ?: "")
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Nothing is stored here, and the result string or exception goes straight to the callbacks,
     * which run once for each emission of that kind.
     */
    fun uploadTask(path: String, success: (String) -> Unit, error: (Exception) -> Unit) {
        viewModelScope.launch {
            repo.requestInspectionTaskUpload(path).collect {
                when(it){
                    is DataState.Success -> {
                        success.invoke(it.data)
                    }
                    is DataState.Error -> {
                        error.invoke(it.exception)
                    }
                    else -> {

                    }
                }
            }
        }
    }
    fun getDictField() {
        viewModelScope.launch {
            // Takes no parameters, and each Success replaces the previously stored dictionary
            // item.
            repo.requestDictionaryItem().collect {
                when (it) {
                    is DataState.Success -> {
                        _dict.value = it.data
                    }

                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }

                    else -> {}
                }

            }
        }
    }


    fun taskAccept(id: Int, success: () -> Unit, failure: (String) -> Unit) {
        viewModelScope.launch {
            repo.requestInspectionTaskAccept(id).collect { state ->
                when (state) {
                    is DataState.Success -> {
                        success.invoke()
                    }

                    is DataState.Error -> {
                        // When the exception has no message, failure receives a fixed fallback
                        // text instead of null.
                        failure.invoke(state.exception.message ?: "未知原因")
                    }

                    else -> {}
                }

            }
        }
    }


    /**
     * Only success is a callback here, so a failed handle is reported through showMessage and the
     * caller is not told.
     */
    fun handleTask(taskId: Int, photoInspectionData: List<String>, inspectionDescription: String, success: () -> Unit) {
        viewModelScope.launch {
            repo.requestInspectionTaskHandle(taskId, photoInspectionData, inspectionDescription).collect { state ->
                when (state) {
                    is DataState.Success -> {
                        success.invoke()
                    }

                    is DataState.Error -> {
                        showMessage(state.exception.message ?: "")
                    }

                    else -> {}
                }

            }
        }
    }

    fun getModelGroupDetail(groupId: String) {
        viewModelScope.launch {
            repo.requestModelGroupDetail(groupId).collect{
                when(it){
                    is DataState.Success -> {
                        _modelGroup.value = it.data
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }
                    else -> {

                    }
                }
            }
        }
    }


    fun getModelGroupDetail3D(groupId: String) {
        viewModelScope.launch {
            // Same request as getModelGroupDetail, and only the target flow differs.
            repo.requestModelGroupDetail(groupId).collect{
                when(it){
                    is DataState.Success -> {
                        _model3DGroup.value = it.data
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }
                    else -> {

                    }
                }
            }
        }
    }


    fun getPanoramaById(id: String) {
        viewModelScope.launch {
            repo.requestPanoramaById(id).collect{
                when(it){
                    is DataState.Success -> {
                        _panorama.value = it.data
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Sets the group and panorama flows back to null so observers see them as not loaded, while
     * _task and _dict keep their values.
     */
    fun resetModelGroup() {
        _modelGroup.value = null
        _model3DGroup.value = null
        _panorama.value = null
    }
}
