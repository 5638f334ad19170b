/*
 * Restores a health device from a JSON string in saved navigation state and exposes it as a state
 * flow. It also exposes an unpair event stream taken from the SDK manager and its own completion
 * event for local deletion. Both actions run on the IO dispatcher in the view model scope.
 * Deleting from local storage emits true once the repository call returns, while unregistering
 * passes only the device's BLE address to the use case and emits nothing itself.
 */
package com.meldano.feature.setting.presentation.viewmodel.healthdevice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.feature.smartbgm.domain.usecase.UnregisterSmartBgmUseCase
import com.meldano.shared_feature.health_device.ui.model.HealthDevice

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import timber.log.Timber

@HiltViewModel
class ConnectedHealthDeviceInfoViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val smartBgmRepository: SmartBgmRepository,
    private val unregisterSmartBgmUseCase: UnregisterSmartBgmUseCase,
    smartBgmSdkManager: SmartBgmSdkManager
) : ViewModel() {

    private val _device = MutableStateFlow<HealthDevice?>(null)
    val device = _device.asStateFlow()

    val unpairedEvent = smartBgmSdkManager.unpairedEvent

    /**
     * With no replay, an emission made while nothing is collecting is lost rather than delivered
     * to a later collector.
     */
    private val _unregisterCompletedEvent = MutableSharedFlow<Boolean>()
    val unregisterCompletedEvent = _unregisterCompletedEvent.asSharedFlow()

    /**
     * A missing key leaves the device null, and a malformed string is logged and also leaves it
     * null.
     */
    init {
        runCatching {
            savedStateHandle.get<String>("healthDeviceInfo")?.let { json ->
                Json.decodeFromString(HealthDevice.serializer(), json)
            }
        }.onFailure { Timber.e(it) }.onSuccess { device ->
            _device.value = device
        }
    }

    fun deleteSmartBgmFromLocal() {
        viewModelScope.launch(Dispatchers.IO) {
            smartBgmRepository.deleteSmartBgm()
            // Emitted only after the delete returns, so if it throws, no completion event is sent.
            _unregisterCompletedEvent.emit(true)
        }
    }

    fun unregisterSmartBgm(smartBgmInfo: HealthDevice.SmartBgmInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            unregisterSmartBgmUseCase.unregister(smartBgmInfo.bleAddress)
        }
    }
}
