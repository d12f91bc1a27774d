/*
 * Backs the task-creation screen with three jobs: building form select options, uploading a file
 * by path, and submitting a new inspection task. getDictField reads the dictionary categories
 * first and the team's members second, then publishes both together through formList. uploadTask
 * and createTask pass their repository results back through caller-supplied callbacks. Errors from
 * the dictionary, member-list and create requests are shown as messages instead.
 */
package com.fc.helper.ui.task.create

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.task.TaskData
import com.fc.helper.data.repository.task.TaskRepository
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.formatDate
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import com.sellevo.forms.dict.FormSelectItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TaskCreateViewModel @Inject constructor(private val repo: TaskRepository) : BaseViewModel(){

    /**
     * Stays null until getDictField finishes, so observers can tell "not loaded yet" apart from an
     * empty option list.
     */
    private val _formList = MutableStateFlow<List<FormSelectItem>?>(null)
    val formList = _formList.asStateFlow()

    fun getDictField(){
        viewModelScope.launch {
            val teamId = getLocalUserInfo().mTeamId
            val data = arrayListOf<FormSelectItem>()
            // collect suspends until this flow completes, so the member request below starts only
            // after the dictionary flow has ended.
            repo.requestDictionaryItem().collect {
                when(it){
                    DataState.Loading -> {}
                    is DataState.Success -> {
                        // Each kept entry's value is prefixed with its category name, so an RWZT
                        // entry with value 3 becomes "RWZT.3". This keeps codes from different
                        // categories distinct in one list.
                        it.data?.let { item ->
                            mapOf(
                                item.RWZT to "RWZT",
                                item.YHJB to "YHJB",
                                item.YHFL to "YHFL",
                                item.MXLX to "MXLX"
                            ).forEach {entry ->
                                entry.key?.let {
                                    // Only entries whose status is 0 become options.
                                    it.filter { item -> item.status==0 }.forEach {target ->
                                        data.add(FormSelectItem(target.item,"${entry.value}.${target.value}"))
                                    }
                                }
                            }
                        }
                    }
                    is DataState.Error -> {
                        // After an error the coroutine still requests members and still publishes
                        // whatever options were collected.
                        showMessage(it.exception.message ?:"")
                    }
                }
            }
            repo.requestMemberList(teamId).collect(){
                when(it){
                    DataState.Loading -> {}
                    is DataState.Success -> {
                        // Each member becomes an option whose value is "USER." followed by the
                        // uid, for example "USER.12".
                        it.data?.forEach {member ->
                            data.add(FormSelectItem(member.realName,"USER.${member.uid}"))
                        }
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?:"")
                    }
                }
            }
            // Assigned once, after both flows have completed.
            _formList.value = data
        }
    }

    fun uploadTask(path:String, success:(String)->Unit, error:(Exception)->Unit){
        viewModelScope.launch {
            repo.requestInspectionTaskUpload(path).collect(){
                when(it){
                    DataState.Loading -> {}
                    is DataState.Success -> {
                        // Passes the string returned by the upload straight to the caller.
                        success(it.data)
                    }
                    is DataState.Error -> {
                        error(it.exception)
                    }
                }
            }
        }
    }

    /**
     * Reads form values by fixed keys; most missing keys fall back to an empty string or 0.
     */
    fun createTask(map:Map<String,String>,images:List<String>,success:()->Unit){
        viewModelScope.launch {
            val data = TaskData().apply {
                title = map["title"] ?:""
                rectificationLeaderId = map["rectificationLeader"]?.toInt() ?: 0
                inspectionCode = map["inspectionCode"] ?:""
                // Takes the text after the first dot of each comma-separated value, so
                // "USER.12,USER.7" becomes [12, 7]. A suffix that is not a number becomes 0.
                rectificationCandidates = map["rectificationPerson"]?.split(",")?.map {
                    it.split(".")[1].toIntOrNull() ?:0
                } ?:listOf()
                hazardLevel = map["hazardLevel"] ?:""
                hazardCategory = map["hazardCategory"] ?:""
                hazardContent = map["hazardContent"] ?:""
                rectificationDeadline = map["rectificationDeadline"].formatDate()
                inspectorId = map["inspector"]?.toInt() ?: 0
                modelType = map["modelType"] ?:""
                eventSource = map["eventSource"]
                // currentLocation is "latitude,longitude"
                val currentLocationArray = map["currentLocation"]?.split(",")
                longitude = currentLocationArray?.get(1) ?:""
                latitude = currentLocationArray?.get(0) ?:""
                inspectionDescription = map["inspectionDescription"] ?:""
                hazardData = images
            }
            repo.requestInspectionTaskCreate(data).collect(){
                when(it){
                    DataState.Loading -> {}
                    is DataState.Success -> {
                        it.data
                        // The caller's callback runs only on success; on error a message is shown
                        // and success is never called.
                        success()
                    }
                    is DataState.Error -> {
                        showMessage(it.exception.message ?:"")
                    }
                }
            }
        }
    }
}
