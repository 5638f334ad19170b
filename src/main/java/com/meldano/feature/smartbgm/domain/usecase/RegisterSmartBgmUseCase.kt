/*
 * Registers a smart BGM with the server and reports the outcome through two shared flows. register
 * builds a SmartBgm stamped with the current UTC instant and sends it through the repository. On
 * success it saves the device and emits on successEvent. On failure it emits on errorEvent and
 * logs an analytics error event.
 */
package com.meldano.feature.smartbgm.domain.usecase

import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.extension.getCurrentUTCInstantString
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class RegisterSmartBgmUseCase @Inject constructor(
    private val smartBgmRepository: SmartBgmRepository,
) {
    /**
     * With no replay or buffer, emit waits for current collectors, and events sent while nothing
     * collects are dropped.
     */
    private val _errorEvent = MutableSharedFlow<Unit>()
    val errorEvent: SharedFlow<Unit> = _errorEvent.asSharedFlow()

    private val _successEvent = MutableSharedFlow<Boolean>()
    val successEvent: SharedFlow<Boolean> = _successEvent.asSharedFlow()

    suspend fun register(modelName: String, serialNumber: String, bleAddress: String) {
        val nowInstant = getCurrentUTCInstantString()
        val smartBgm = SmartBgm(
            serialNumber,
            modelName,
            nowInstant,
            bleAddress,
        )
        // Responses other than Success or Failure emit neither event.
        when(smartBgmRepository.registerSmartBgm(smartBgm)) {
            is ApiResponse.Success -> {
                // The device is stored only after the server accepts it, so a failed registration
                // stores nothing.
                smartBgmRepository.saveSmartBgm(smartBgm)
                _successEvent.emit(true)
            }
            is ApiResponse.Failure -> {
                _errorEvent.emit(Unit)
                trackForEventType(
                    AnalyticsEventType.healthdevice_bgm_error,
                    mapOf("error_type" to "ERROR_SERVER_API")
                )
            }
            else -> Unit
        }
    }
}
