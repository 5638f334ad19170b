/*
 * Forwards CGM network calls to CgmService and hands back their ApiResponse unchanged, while
 * keeping two pieces of shared state as StateFlows. One holds the sensor from the last
 * getCurrentDevice call, and the other holds the readings last passed to updateSyncedCgmReadings.
 * getReconnectableSensor turns the recent-device response into ReconnectableSensorInfo only when
 * the call succeeded and the expiry is still ahead. Because the class is a singleton, every
 * injection point reads the same streams.
 */
package com.meldano.global.data.cgm.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.CgmService
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.checkCgmDevice
import com.meldano.global.data.cgm.model.dto.BgmRecordRequest
import com.meldano.global.data.cgm.model.dto.CalibrationDto
import com.meldano.global.data.cgm.model.dto.CgmDto
import com.meldano.global.data.cgm.model.dto.CgmRequestBody
import com.meldano.global.data.cgm.model.dto.DeviceErrorRequestBody
import com.meldano.global.data.cgm.model.dto.RegisterSensorRequestBody
import com.meldano.global.data.cgm.model.dto.SensorDto
import com.meldano.global.data.cgm.model.dto.SyncedCgmReadingResponse
import com.meldano.global.data.cgm.model.dto.UsedDeviceDto
import com.meldano.global.data.extension.toLocalDateTime
import java.time.LocalDateTime
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CgmRemoteDataSource @Inject constructor(
    private val service: CgmService,
) {
    /**
     * Starts as null and is rewritten on every getCurrentDevice call, so any non-success response
     * clears a previously known sensor.
     */
    private val _currentRemoteSensorStream: MutableStateFlow<SensorDto?> = MutableStateFlow(null)
    val currentRemoteSensorStream: StateFlow<SensorDto?> = _currentRemoteSensorStream.asStateFlow()

    private val _syncedCgmReadingStream = MutableStateFlow<List<CgmReading>>(emptyList())
    val syncedCgmReadingStream = _syncedCgmReadingStream.asStateFlow()

    /**
     * isBefore is strict, so a sensor whose expiry equals the current local time counts as not
     * reconnectable.
     */
    private fun isSensorReconnectable(expireAt: Date): Boolean {
        return LocalDateTime.now().isBefore(expireAt.toLocalDateTime())
    }

    suspend fun deviceError(body: DeviceErrorRequestBody): ApiResponse<Unit> {
        return service.deviceError(body)
    }

    suspend fun disconnect(sensorId: String): ApiResponse<Unit> {
        return service.disconnect(sensorId)
    }

    suspend fun getCalibrations(sensorId: String): ApiResponse<List<CalibrationDto>> {
        return service.getCalibrations(sensorId)
    }

    suspend fun getCgmList(from: String, to: String): ApiResponse<List<CgmDto>> {
        return service.getCgmList(from, to)
    }

    suspend fun getCurrentDevice(): ApiResponse<SensorDto> {
        return service.getCurrentDevice().also {
            // Updated as a side effect before the response is returned, so collectors see the
            // outcome of the latest fetch.
            _currentRemoteSensorStream.value = if (it is ApiResponse.Success) {
                it.data
            } else {
                null
            }
        }
    }

    // Returns null when there is no recent sensor or it has already expired.
    suspend fun getReconnectableSensor(): ReconnectableSensorInfo? {
        // A non-success response collapses to null here, and the second let is then skipped.
        return service.getRecentDevice().let {
            if (it is ApiResponse.Success) {
                it.data
            } else {
                null
            }
        }?.let {
            if (isSensorReconnectable(it.expireAt)) {
                // The device kind is derived from the sensor ID through checkCgmDevice rather than
                // read from the response.
                ReconnectableSensorInfo(it.expireAt, it.serialNumber, it.pinCode, it.sensorId, it.sensorId.checkCgmDevice())
            } else {
                null
            }
        }
    }

    suspend fun getUsedDeviceList(): ApiResponse<List<UsedDeviceDto>> {
        return service.getUsedDeviceList()
    }

    suspend fun insertCgmList(body: List<CgmRequestBody>): ApiResponse<List<SyncedCgmReadingResponse>> {
        return service.insertCgmList(body)
    }

    suspend fun recordBgm(body: BgmRecordRequest): ApiResponse<Unit> {
        return service.recordBgm(body)
    }

    suspend fun registerSensor(body: RegisterSensorRequestBody): ApiResponse<Unit> {
        return service.registerSensor(body)
    }

    suspend fun updateSyncedCgmReadings(cgmReadings: List<CgmReading>) {
        // A StateFlow replaces its value on emit, and a list equal to the current one is not
        // delivered to collectors again.
        _syncedCgmReadingStream.emit(cgmReadings)
    }
}

/**
 * Rejects info whose device resolved to None or whose pin code or sensor ID is empty; expiry is
 * not checked here.
 */
fun ReconnectableSensorInfo.isProperSensorInfo() =
    device != CgmDevice.None && pinCode.isNotEmpty() && sensorId.isNotEmpty()
