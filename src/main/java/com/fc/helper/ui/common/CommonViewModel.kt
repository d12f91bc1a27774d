/*
 * Refreshes the signed-in user's details and reports the outcome through success and error
 * callbacks. It reads the locally stored user info. With no token it hands error to
 * ExecutorUtil.mainThread. Otherwise it collects the repository's flow and merges a successful
 * result into that local info.
 */
package com.fc.helper.ui.common

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.user.RUserInfo
import com.fc.helper.data.repository.common.CommonRepository
import com.fc.helper.utils.ExecutorUtil
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
open class CommonViewModel @Inject constructor(private val repo: CommonRepository) : BaseViewModel() {
    fun requestUserInfo(success: () -> Unit, error: () -> Unit) {
        viewModelScope.launch {
            val info = getLocalUserInfo()
            if (TextUtils.isEmpty(info.mToken)) {
                ExecutorUtil.mainThread(1000) {
                    error()
                }
                return@launch
            }
            //已经登录账户
            repo.userInfo(RUserInfo())
                .collect {
                    // Loading emissions are ignored, while each Success or Error emitted calls its
                    // callback, so several emissions mean several calls.
                    when (it) {
                        is DataState.Success -> {
                            info.updateCommonInfo(it.data)
                            success()
                        }
                        is DataState.Error -> {
                            error()
                        }
                        is DataState.Loading -> {
                        }
                    }
                }
        }
    }
}
