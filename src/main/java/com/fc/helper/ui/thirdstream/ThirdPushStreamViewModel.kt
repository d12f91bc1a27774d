/*
 * Loads and saves the user's third-party push stream outputs through the injected repository, and
 * exposes them to the UI as two state flows. A fetch splits the server's comma-separated stream
 * string into a URL list and records the server status. A save sends the URLs and status with the
 * local user id, then mirrors the status locally. Errors become messages, and loading states are
 * ignored.
 */
package com.fc.helper.ui.thirdstream

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.other.ThirdStreamBean
import com.fc.helper.data.repository.other.ProductPushStreamRepository
import com.fc.helper.utils.localUserInfo
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.network.DataState
import com.hjq.toast.Toaster
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ThirdPushStreamViewModel @Inject constructor(private val repo: ProductPushStreamRepository) : BaseViewModel() {

    /**
     * Null until the first successful fetch; after that it holds one entry per comma-separated
     * piece, e.g. "a,,b" becomes ["a", "", "b"].
     */
    private val _netStreamData = MutableStateFlow<List<String?>?>(null)
    val netStreamData = _netStreamData.asStateFlow()
    /**
     * Both a fetch and an accepted save write this, so whichever finishes last wins.
     */
    private val _status = MutableStateFlow<Int?>(null)
    val status = _status.asStateFlow()

    fun requestPushNetStreamOutUrl() {
        viewModelScope.launch {
            repo.requestLiveOut().collect {
                when (it) {
                    is DataState.Success -> {
                        val data = it.data
                        val netStreamDataStrings = data?.netStreamData

                        val status = data?.status
                        val streamUrls = arrayListOf<String?>()
                        if (netStreamDataStrings == null) {
                            // No configured streams: expose two empty slots
                            streamUrls.addAll(listOf("", ""))
                        } else {
                            // A value with no comma yields one entry, and an empty string yields a
                            // single empty entry.
                            val splitData = netStreamDataStrings.split(",")
                            for (i in 0 until splitData.size) {
                                streamUrls.add(splitData[i])
                            }
                        }
                        _netStreamData.value = streamUrls
                        // If the success carries no data, this becomes null while the list shows
                        // two empty slots.
                        _status.value = status
                    }

                    is DataState.Error -> showMessage(it.exception.message ?: "")
                    DataState.Loading -> {}
                }
            }
        }
    }

    fun setPushNetStreamOutUrl(urls: String, status: Int) {
        viewModelScope.launch {
            repo.requestSetLiveOut(
                ThirdStreamBean(
                    localUserInfo.mUId.toString(), urls, status
                )
            ).collect {
                when (it) {
                    is DataState.Error -> {
                        // An empty response body still means the update was accepted
                        if (it.exception.message == "Empty data") {
                            // Only the status is updated locally; netStreamData keeps its old list
                            // until the next fetch.
                            _status.value = status
                            Toaster.show("设置成功")
                        } else {
                            showMessage(it.exception.message ?: "设置失败")
                        }

                    }

                    is DataState.Success -> {
                        _status.value = status
                        Toaster.show("设置成功")
                    }


                    DataState.Loading -> {

                    }
                }

            }
        }
    }
}
