/*
 * Drives login in two stages: loginReq sends the credentials through the login repository, and on
 * success stores the returned info, pauses, then fetches the full profile from the common
 * repository and passes each result to handleInfoResult. Both stages write to one dataState flow,
 * so observers see Loading, then Error or the final Success. isLoginSuccess is set only when the
 * profile stage succeeds with non-null data.
 */
package com.fc.helper.ui.login

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.model.user.UserInfoR
import com.fc.helper.data.repository.common.CommonRepository
import com.fc.helper.data.repository.login.LoginRepository
import com.fc.helper.ui.common.CommonViewModel
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repo: LoginRepository,
    private val commonRepo: CommonRepository
) : CommonViewModel(commonRepo){

    /**
     * loginReq does not read these fields; callers must pass the values in as arguments.
     */
    var username: ObservableField<String> = ObservableField("")

    var password: ObservableField<String> = ObservableField("")
    val isLoginSuccess: MutableLiveData<UserInfoR> = MutableLiveData<UserInfoR>()
    /**
     * Null until the first emission from either stage.
     */
    private val _dataState = MutableStateFlow<DataState<Any>?>(null)
    val dataState: StateFlow<DataState<Any>?> = _dataState.asStateFlow()
    fun loginReq(username: String, password: String) {
        viewModelScope.launch {
            val request = RUserInfo(
                mUserName = username,
                mPassword = password
            )
            repo.login(request).collect{
                when(it){
                    is DataState.Success -> {
                        getLocalUserInfo().updateCommonInfo(it.data)
                        // Short pause before fetching the full user profile
                        delay(200)
                        // The profile request carries a default RUserInfo; collecting it inside
                        // the outer collect suspends the login flow until this inner flow
                        // completes.
                        commonRepo.userInfo(
                            RUserInfo()
                        ).collect { handleInfoResult(it)}
                    }
                    is DataState.Error -> {
                        _dataState.value = DataState.Error(it.exception)
                        // On failure the stored token is replaced with an empty string so the
                        // failed session is not kept.
                        getLocalUserInfo().updateToken("")
                        showMessage(it.exception.message ?: "")
                    }
                    is DataState.Loading -> {
                        _dataState.value = DataState.Loading
                    }
                }
            }
        }
    }
    private fun handleInfoResult(it: DataState<UserInfoR?>){
        when(it){
            is DataState.Success -> {
                // A Success with null data changes nothing, so dataState keeps its previous value,
                // for example Loading, and isLoginSuccess is not set.
                it.data?.let{
                    _dataState.value = DataState.Success(it)
                    getLocalUserInfo().updateCommonInfo(it)
                    isLoginSuccess.value = it
                }
            }
            is DataState.Error ->{
                _dataState.value = DataState.Error(it.exception)
                getLocalUserInfo().updateToken("")
                showMessage(it.exception.message ?: "")
            }
            is DataState.Loading -> {
                _dataState.value = DataState.Loading
            }
        }
    }
}
