/*
 * Connects a CGM sensor from a scan screen and reports the outcome on connectionResult. tryConnect
 * hands the device to the proxy, starts the connect use case and launches two one-shot collectors:
 * one for the sensor result and one for the connection error stream. A good sensor is registered
 * with the server, the notification worker is started and Success is emitted. Other outcomes emit
 * Failure with a string resource, or NeedAppUpdate. Every path except a successful registration
 * ends in stopTryConnect, which cancels every coroutine in viewModelScope and stops the use case.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.feature.cgm.presentation.model.SensorConnectionResult
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.toRegisterSensorRequestBody
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.domain.cgm.usecase.StartNotificationWorkerUseCase
import com.meldano.global.domain.cgm.usecase.TryConnectUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@HiltViewModel
class ConnectCgmScanViewModel @Inject constructor(
    private val formatTimeUseCase: FormatTimeUseCase,
    private val tryConnectUseCase: TryConnectUseCase,
    private val cgmRemoteDataSource: CgmRemoteDataSource,
    private val registerNotificationWorkerUseCase: StartNotificationWorkerUseCase,
    private val cgmControllerProxy: CgmControllerProxy,
) : ViewModel() {

    /**
     * There is no replay or buffer, so emit suspends until collectors take the value, and a result
     * emitted while nothing collects is lost.
     */
    private val _connectionResult = MutableSharedFlow<SensorConnectionResult>()
    val connectionResult = _connectionResult.asSharedFlow()

    private fun collectConnectionError(connectionErrorStream: Flow<CgmConnectionError>) =
        viewModelScope.launch(Dispatchers.IO) {
            // Only the first error is handled. stopTryConnect then runs for every error, including
            // those in the else branch that emit nothing.
            connectionErrorStream.take(1).collect { error ->
                when (error) {
                    CgmConnectionError.DeviceMatchFailed, CgmConnectionError.AppIdMatchFailed -> {
                        val message = getConnectionErrorMessage(error)
                        _connectionResult.emit(SensorConnectionResult.Failure(message))
                    }
                    CgmConnectionError.NeedAppUpdate -> {
                        _connectionResult.emit(SensorConnectionResult.NeedAppUpdate)
                    }
                    else -> {}
                }
                // This also cancels the sensor collector and this coroutine itself, because both
                // run in viewModelScope.
                stopTryConnect()
            }
        }

    private fun collectSensorConnectionResult(
        sensorFlow: Flow<Result<CgmSensor>>,
        onSuccess: () -> Unit = {},
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Only the first result is handled, whether it is a success or a failure.
        sensorFlow.take(1).collect { result ->
            if (result.isSuccess) {
                val sensor = result.getOrThrow()

                val response = cgmRemoteDataSource.registerSensor(
                    body = sensor.toRegisterSensorRequestBody()
                )
                when (response) {
                    is ApiResponse.Success -> {
                        onSuccess()
                        registerNotificationWorkerUseCase.start()
                        // Returning here skips unregister and stopTryConnect, so the error
                        // collector stays active after a successful registration.
                        _connectionResult.emit(SensorConnectionResult.Success)
                        // A registered sensor keeps the connection alive
                        return@collect
                    }

                    else -> {
                        val message = getErrorMessage(response)
                        _connectionResult.emit(SensorConnectionResult.Failure(message))
                    }
                }
            } else {
                _connectionResult.emit(
                    SensorConnectionResult.Failure(
                        R.string.not_connectable_sensor_error_message
                    )
                )
            }
            // This is reached when registration fails or the sensor result is a failure: the use
            // case is unregistered before every collector is cancelled.
            tryConnectUseCase.unregister()
            stopTryConnect()
        }
    }

    private fun getConnectionErrorMessage(error: CgmConnectionError): Int = when (error) {
        CgmConnectionError.DeviceMatchFailed -> R.string.sensor_error_device_match_fail
        CgmConnectionError.AppIdMatchFailed -> R.string.sensor_error_appid_match_fail
        CgmConnectionError.NeedAppUpdate -> R.string.sensor_error_need_app_update_message
    }

    /**
     * An HttpError whose error code is 400020 maps to the duplicated-sensor message. Any other
     * HttpError, or any failure that is not a NetworkError, maps to the generic server message.
     */
    private fun getErrorMessage(failure: ApiResponse<Unit>): Int = when (failure) {
        is ApiResponse.Failure.NetworkError -> R.string.cgm_flow_network_error
        is ApiResponse.Failure.HttpError -> {
            if (failure.error?.code == DUPLICATED_SENSOR_ERROR_CODE) {
                R.string.duplicated_sensor_error_message
            } else {
                R.string.register_sensor_server_error_message
            }
        }
        else -> R.string.register_sensor_server_error_message
    }

    /**
     * This delegates to the formatter with the MinuteSecond format, for example for a countdown of
     * seconds left.
     */
    fun formatTime(timeLeftInSec: Long): String {
        return formatTimeUseCase.formatSeconds(
            timeInSec = timeLeftInSec,
            type = TimeFormat.MinuteSecond
        )
    }

    fun stopTryConnect() {
        // This cancels every child of viewModelScope, not only the connect collectors, while the
        // scope itself stays usable.
        viewModelScope.coroutineContext.cancelChildren()
        tryConnectUseCase.stopTryConnect()
    }

    fun tryConnect(
        cgmDevice: CgmDevice,
        serialNo: String? = null,
        pinCode: String,
        onSuccess: () -> Unit = {},
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            cgmControllerProxy.setCgmDevice(cgmDevice)

            // The launching coroutine's scope is passed in. The two collectors are launched as
            // separate viewModelScope children, so they keep running after this block returns.
            val (sensorFlow, errorStream) = tryConnectUseCase.tryConnect(this, serialNo, pinCode)
            collectSensorConnectionResult(sensorFlow, onSuccess)
            collectConnectionError(errorStream)
        }
    }

    /**
     * This unregisters the use case but leaves the collectors and the connection attempt running.
     */
    fun unregister() {
        tryConnectUseCase.unregister()
    }

    companion object {
        /**
         * This is the server error code for a sensor that is already registered.
         */
        private const val DUPLICATED_SENSOR_ERROR_CODE = 400020
    }
}
