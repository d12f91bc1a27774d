/*
 * Holds the form state for one extra live entry plus the lists the screen shows, and runs four
 * repository requests in viewModelScope. Each request collects its flow into a matching collector,
 * which writes the internal underscore fields behind the public read-only StateFlows. The device,
 * author and sn fields, together with the location that setLocation puts on bean, feed
 * requestOtherLive. requestMemberList must finish before requestOtherLive for bindUid to resolve.
 */
package com.fc.helper.ui.otherlive

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.data.model.other.OtherLivePage
import com.fc.helper.data.model.other.OtherLiveRequest
import com.fc.helper.data.model.user.MemberInfoResult
import com.fc.helper.data.repository.other.ProductPushStreamRepository
import com.fc.helper.utils.getLocalUserInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProductPushStreamViewModel @Inject constructor(private val repo: ProductPushStreamRepository) :
    BaseViewModel() {

    var device: ObservableField<String> = ObservableField("")
    var author: ObservableField<String> = ObservableField("")
    var sn: ObservableField<String> = ObservableField("")

    val bean: MutableStateFlow<OtherLiveBean?> = MutableStateFlow(null)

    /**
     * Internal rather than private so the collector classes in this package can write it.
     */
    internal val _list = MutableStateFlow<List<OtherLiveBean>?>(null)
    val list = _list.asStateFlow()

    /**
     * Holds the success flag and the deleted id; setting an equal pair again is not re-emitted by
     * StateFlow.
     */
    internal val _deleteResult = MutableStateFlow<Pair<Boolean, Int>?>(null)
    val deleteResult = _deleteResult.asStateFlow()

    internal val _navigateUp = MutableStateFlow<Boolean?>(null)
    val navigateUp = _navigateUp.asStateFlow()

    internal val _memberList = MutableStateFlow<List<MemberInfoResult>?>(null)
    val memberList = _memberList.asStateFlow()

    fun requestOtherLive() {
        viewModelScope.launch {
            repo.requestCreateOrUpdateAdditionalLive(
                OtherLiveRequest(
                    id = bean.value?.id.takeIf { it != -1 && it != 0 },
                    sn = sn.get().takeIf { !it.isNullOrEmpty() },
                    name = device.get(),
                    bindUid = _memberList.value?.find { it.realName == author.get() }?.uid?.toString(),
                    longitude = bean.value?.info?.longitude,
                    latitude = bean.value?.info?.latitude
                )
            ).collect(OtherLiveCollector(viewModel = this@ProductPushStreamViewModel))
        }
    }

    fun reset() {
        device.set("")
        author.set("")
        sn.set("")
        bean.value = null
        // Setting false makes a later true from OtherLiveCollector a changed value, so StateFlow
        // emits it again.
        _navigateUp.value = false
    }

    fun setLocation(longitude: String, latitude: String) {
        if (bean.value == null) {
            bean.value = OtherLiveBean(info = OtherLiveBean.Info(latitude, longitude))
        } else {
            if (bean.value?.info == null) bean.value = bean.value!!.copy(
                info = OtherLiveBean.Info(latitude, longitude)
            )
            else bean.value!!.info!!.apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        }
    }

    fun requestOtherLiveList() {
        viewModelScope.launch {
            repo.requestAdditionalList(
                OtherLivePage()
            ).collect(OtherLiveListCollector(viewModel = this@ProductPushStreamViewModel))
        }
    }

    fun requestDeleteOtherLive(id: Int) {
        viewModelScope.launch {
            repo.requestDeleteAdditionalLive(id).collect(
                DeleteOtherLiveCollector(
                    viewModel = this@ProductPushStreamViewModel,
                    id = id
                )
            )
        }
    }

    fun requestMemberList() {
        viewModelScope.launch {
            repo.requestMemberList(getLocalUserInfo().mTeamId)
                .collect(MemberListCollector(viewModel = this@ProductPushStreamViewModel))
        }
    }
}
