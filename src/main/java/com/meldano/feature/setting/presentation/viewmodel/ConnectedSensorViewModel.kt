/*
 * Builds the display model for the connected-sensor settings screen and lets the user unregister
 * the sensor. Each emission of the repository's sensor stream is combined with the last
 * calibration, the last CGM reading and the current connection status, then formatted into text.
 * The result is a StateFlow collected eagerly in the view model's scope. Creation also launches a
 * remote fetch of the current device on the IO dispatcher.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.setting.presentation.model.CgmSensorInfoUiModel
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.extension.toSeconds
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ConnectedSensorViewModel @Inject constructor(
    private val formatter: FormatTimeUseCase,
    private val cgmRepository: CgmRepository,
    private val cgmRemoteDataSource: CgmRemoteDataSource,
    private val unregisterUseCase: UnregisterUseCase
) : ViewModel() {

    init {
        updateCgmSensor()
    }

    /**
     * Takes epoch seconds and applies the YearMonthDaySingleHourMinute pattern. It formats the
     * start, expiry and calibration times.
     */
    private fun formatToTimeString(seconds: Long): String {
        return formatter.formatSeconds(
            timeInSec = seconds,
            type = TimeFormat.YearMonthDaySingleHourMinute
        )
    }


    /**
     * The model is rebuilt only when sensorStream emits. A null sensor maps to null, and the flow
     * also holds null until the first mapped emission.
     */
    val currentSensor: StateFlow<CgmSensorInfoUiModel?>
        = cgmRepository.sensorStream.map { cgmSensorDomain ->
            cgmSensorDomain?.let {
                val cgmCalibrationDomain = cgmRepository.getLastCalibration()
                // A missing calibration or missing measuredAt leaves the calibration text empty,
                // while a missing reading below shows "-".
                val updatedTimeText = cgmCalibrationDomain?.measuredAt?.let { measuredAt ->
                    formatToTimeString(measuredAt.toSeconds())
                } ?: ""
                // lastConnectedAt is in epoch seconds. For example, 60 is one minute past
                // 1970-01-01T00:00:00Z, and it is converted to a LocalDateTime before formatting.
                val lastConnected = Date.from(
                    Instant.ofEpochSecond(it.lastConnectedAt)
                ).toLocalDateTime()
                val lastConnectedAt = formatter.formatLocalDateTime(
                    dateTime = lastConnected,
                    type = TimeFormat.YearMonthDayHourMinuteSecond
                )

                // The reading is fetched on the IO dispatcher and awaited at once, so the mapping
                // suspends until it returns.
                val lastCgmDomain = viewModelScope.async(Dispatchers.IO) {
                    cgmRepository.getLastCgmReading()
                }.await()
                val lastReadAt = lastCgmDomain?.let {
                    formatter.formatDate(
                        date = it.measuredAt,
                        type = TimeFormat.YearMonthDayHourMinuteSecond
                    )
                } ?: "-"
                // Connection status is a snapshot read at mapping time. A status change on its own
                // yields no new model until the sensor stream emits again.
                CgmSensorInfoUiModel(
                    device = it.device,
                    serial = it.serialNo,
                    pinCode = it.pinCode,
                    connectionStatus = cgmRepository.sensorStatusStream.value,
                    sensorStartTime = formatToTimeString(it.startedAt),
                    fwRevision = it.firmwareVersion,
                    swRevision = it.softwareVersion,
                    lastCalibrationTime = updatedTimeText,
                    expirationTime = formatToTimeString(it.expireAt),
                    lastConnectedAt = lastConnectedAt,
                    lastConnectedAtInSec = it.lastConnectedAt,
                    lastCgmReading = lastCgmDomain,
                    lastCgmMeasuredAt = lastReadAt,
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * The returned value is not used here, so the screen changes only through sensorStream
     * emissions.
     */
    private fun updateCgmSensor() = viewModelScope.launch(Dispatchers.IO) {
        cgmRemoteDataSource.getCurrentDevice()
    }

    /**
     * popBack runs on the main thread only after unregister returns normally. An exception from
     * unregister skips it.
     */
    fun disconnect(popBack: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        unregisterUseCase.unregister()
        withContext(Dispatchers.Main) {
            popBack()
        }
    }
}
