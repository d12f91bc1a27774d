/*
 * Backs an osmdroid map screen by exposing zoom and target flows from MapConfig, plus a geocode
 * result that starts as null. transformNameCity and searchV2 each launch a coroutine in
 * viewModelScope and collect the repository's DataState flow. Errors from either are shown through
 * showMessage, and only a successful city lookup is stored in the geocode flow.
 */
package com.fc.helper.ui.map

import androidx.lifecycle.viewModelScope
import com.fc.helper.base.BaseViewModel
import com.fc.helper.data.model.map.Geocode
import com.fc.helper.data.repository.common.CommonRepository
import com.fc.helper.utils.ext.showMessage
import com.fc.helper.utils.map.MapConfig
import com.fc.helper.utils.network.DataState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import javax.inject.Inject

@HiltViewModel
class OpenMapViewModel @Inject constructor(private val repository: CommonRepository) :
    BaseViewModel() {
    /**
     * Public and mutable, so the screen can both observe and set the zoom; the instance comes from
     * MapConfig rather than being created here.
     */
    val zoomFlow: MutableStateFlow<Double> = MapConfig.getZoomFlow()
    val targetFlow: MutableStateFlow<GeoPoint> = MapConfig.getTargetFlow()

    /**
     * Stays null until the first successful lookup; a StateFlow skips a new value that equals the
     * current one, so an identical result does not re-notify collectors.
     */
    private val _geocode = MutableStateFlow<Geocode?>(null)

    val geocode: StateFlow<Geocode?> = _geocode.asStateFlow()

    /**
     * 地址解析  ＝>名称转经纬度
     */
    fun transformNameCity(cityName: String) {
        // Each call starts a separate coroutine and does not cancel earlier ones, so with several
        // lookups in flight the last Success to arrive wins.
        viewModelScope.launch {
            repository.searchCity(cityName)
                .collect {
                    when (it) {
                        is DataState.Error -> {
                            // A null exception message is turned into an empty string before
                            // showMessage is called.
                            showMessage(it.exception.message ?: "")
                        }
                        is DataState.Loading -> {
                        }
                        is DataState.Success -> {
                            _geocode.value = it.data
                        }
                    }
                }
        }
    }

    fun searchV2(keyWord: String) {
        viewModelScope.launch {
            // Only Error results cause a visible effect here, through showMessage.
            repository.requestLocationSearchV2(keyWord).collect {
                when (it) {
                    is DataState.Error -> {
                        showMessage(it.exception.message ?: "")
                    }
                    is DataState.Loading -> {
                    }
                    is DataState.Success -> {
                    }
                }
            }
        }
    }
}
