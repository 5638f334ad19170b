/*
 * Combines a connected CGM sensor, a local database and a remote server into one access point for
 * glucose readings, calibrations and blood glucose meter records. Live readings, sensor status and
 * the current sensor are passed through as the sensor source's StateFlows. Historical readings are
 * fetched from the server, written to the database, then read back from it. Calibrations merge
 * server and sensor data, while recordBgm can calibrate the sensor first and then post to the
 * server. The current value of sensorStream is shared state: getCalibrations and
 * unregisterFromServer read it and do nothing useful while it is null.
 */
package com.meldano.global.data.repository

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.dto.BgmRecordRequest
import com.meldano.global.data.cgm.model.toCalibration
import com.meldano.global.data.cgm.model.toCgmReading
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.millisToIso8601String
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.extension.secondsToIso8601String

import java.time.LocalDateTime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Being a singleton, every injection site shares the same streams, including the single lazily
 * started lastCgmReadingStream.
 */
@Singleton
class CgmRepository @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val cgmSensorDataSource: CgmSensorDataSource,
    private val cgmLocalDataSource: CgmLocalDataSource,
    private val cgmRemoteDataSource: CgmRemoteDataSource,
) {
    val syncedToRemoteCgmReadingStream =
        cgmRemoteDataSource.syncedCgmReadingStream

    val lastCgmReadingFlow = cgmLocalDataSource.getLastCgmReadingFlow()

    /**
     * The getter reads the sensor source's flow on each access rather than storing it.
     */
    val cgmReadingStream: StateFlow<List<CgmReading>>
        get() = cgmSensorDataSource.cgmReadingsStream

    val sensorStatusStream: StateFlow<CgmSensorStatus>
        get() = cgmSensorDataSource.sensorStatusStream

    val sensorStream: StateFlow<CgmSensor?>
        get() = cgmSensorDataSource.sensorStream

    /**
     * One shared latest-reading stream in the application scope: it starts on first collection,
     * never stops, and holds null until the sensor list has an element.
     */
    val lastCgmReadingStream: StateFlow<CgmReading?> =
        cgmReadingStream.map { it.firstOrNull() }
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.Lazily,
                initialValue = null,
            )

    /**
     * 센서로부터 마지막 CGM 측정값을 받은 시각 값을 LocalDateTime 타입으로 가져온다.
     */
    fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime? =
        cgmSensorDataSource.getLastCgmReadingReceiveTime(sensorId)

    /**
     * Picks the calibration with the largest measuredAt; null when the merged list is empty, which
     * includes having no sensor.
     */
    suspend fun getLastCalibration(): Calibration? {
        return getCalibrations().maxByOrNull { it.measuredAt }
    }

    suspend fun getLastCgmReading(): CgmReading? {
        return cgmLocalDataSource.getLastCgmReading()?.toCgmReading()
    }

    suspend fun getCgmReadings(
        fromInMs: Long,
        toInMs: Long,
        localOnly: Boolean = false
    ): List<CgmReading> {
        // Unless localOnly, the server range is fetched first so the database holds it; that
        // result and any failure are discarded, and the return value always comes from the local
        // query.
        if (!localOnly) {
            getRemoteCgmReadings(fromInMs, toInMs)
        }
        // The database query takes seconds, while callers pass milliseconds.
        return cgmLocalDataSource.getCgmList(
            from = fromInMs.millisToSeconds(),
            to = toInMs.millisToSeconds()
        ).map { it.toCgmReading() }
    }

    /**
     * 서버로부터 유저의 CGM 데이터를 가져와 DB에 저장하고, 가져온 데이터를 반환한다.
     */
    suspend fun getRemoteCgmReadings(fromInMs: Long, toInMs: Long): List<CgmReading> {
        // The server is queried with ISO-8601 strings built from the millisecond bounds.
        return cgmRemoteDataSource.getCgmList(
            fromInMs.millisToIso8601String(),
            toInMs.millisToIso8601String()
        ).let { response ->
            if (response is ApiResponse.Success) {
                val list = response.data.map { it.toCgmReading() }
                // Results are cached before being returned so later local reads, such as the one
                // in getCgmReadings, include them.
                cgmLocalDataSource.insertCgmDataList(list)
                list
            } else {
                // On any non-success response nothing is written and an empty list is returned.
                emptyList()
            }
        }
    }

    /**
     * 서버와 센서의 보정 기록을 합쳐 측정 시각 기준으로 중복을 제거해 반환한다.
     */
    suspend fun getCalibrations(): List<Calibration> {
        // Remote calibrations are looked up by sensor id, so without a sensor even server data is
        // skipped.
        val sensor = sensorStream.value ?: return emptyList()
        // The network call runs on the IO dispatcher.
        val cgmRemoteCalibrations = withContext(Dispatchers.IO) {
            cgmRemoteDataSource.getCalibrations(sensor.id)
        }
        val localCalibrations = cgmSensorDataSource.calibrations
        // Remote entries come first and distinctBy keeps the first occurrence, so when a server
        // and a sensor calibration share a measuredAt, say 100, only the server one survives.
        return if (cgmRemoteCalibrations is ApiResponse.Success) {
            val remoteCalibrations = cgmRemoteCalibrations.data.map { it.toCalibration() }
            (remoteCalibrations + (localCalibrations ?: emptyList())).distinctBy { it.measuredAt }
        } else {
            // When the server call fails, only the sensor's calibrations are returned.
            localCalibrations ?: emptyList()
        }
    }

    /**
     * The value is always sent as mg/dL.
     */
    suspend fun insertCalibration(glucoseValue: Float, measuredAt: Long): Boolean =
        cgmSensorDataSource.insertCalibration(
            glucoseValue = glucoseValue,
            glucoseUnit = GlucoseUnit.MgDl,
            measuredAt = measuredAt,
        )

    suspend fun recordBgm(
        glucoseValue: Float,
        measuredAt: Long,
        isCGMCalibration: Boolean,
        sensor: CgmSensor?,
        memo: String?,
        bgmSerialNumber: String? = null,
        bgmModelName: String? = null,
    ): Boolean {
        var calibrationSuccess: Boolean? = null
        if (isCGMCalibration) {
            calibrationSuccess = insertCalibration(
                glucoseValue = glucoseValue,
                measuredAt = measuredAt,
            )
        }
        // The server is contacted for plain records or after a successful sensor calibration; a
        // failed calibration returns false without posting.
        if (!isCGMCalibration || calibrationSuccess == true) {

            val bgmResponse = cgmRemoteDataSource.recordBgm(
                BgmRecordRequest(
                    glucoseValue = glucoseValue,
                    measuredAt = measuredAt.secondsToIso8601String(),
                    isCGMCalibration = isCGMCalibration,
                    sensorId = sensor?.id,
                    memo = memo,
                    bgmSerialNumber = bgmSerialNumber,
                    bgmModelName = bgmModelName,
                )
            )
            val bgmRecordSuccess = bgmResponse is ApiResponse.Success
            if (bgmRecordSuccess && isCGMCalibration) {
                // With no replay or buffer, emit suspends until current subscribers take the
                // value, and the event is lost if nobody is collecting.
                _calibrationSuccessEvent.emit(true)
            }
            // If calibration succeeded but posting failed, the sensor keeps the calibration while
            // false is returned.
            return bgmRecordSuccess
        } else {
            // isCGMCalibration == true && calibrationSuccess == false
            return false
        }
    }

    /**
     * 보정용 혈당 기록이 성공한 경우 이벤트를 전달한다.
     */
    private val _calibrationSuccessEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Read-only view for collectors; only recordBgm emits, and only true.
     */
    val calibrationSuccessEvent: SharedFlow<Boolean> = _calibrationSuccessEvent.asSharedFlow()

    /**
     * Does nothing when no sensor is set; the disconnect result is not checked.
     */
    suspend fun unregisterFromServer() {
        sensorStream.value?.let {
            cgmRemoteDataSource.disconnect((it.id))
        }
    }

}
