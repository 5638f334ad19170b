/*
 * Describes a CGM sensor source that exposes the current sensor, its status, readings and
 * connection errors as flows, along with calibrations and calibration insertion. The default
 * getSensorRegistrationStream combines matching non-null sensors with every status except
 * NotExist. It yields a success when the status is connectable, and otherwise logs an analytics
 * event and yields a failure.
 */
package com.meldano.global.data.cgm

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import com.meldano.foundation.analytics.trackForEventType

interface CgmSensorDataSource {
    val sensorStream: StateFlow<CgmSensor?>

    val sensorStatusStream: StateFlow<CgmSensorStatus>

    fun getSensorRegistrationStream(
        sensorPredicate: (CgmSensor) -> Boolean
    ): Flow<Result<CgmSensor>> {
        // combine waits until a matching sensor and a non-NotExist status have both arrived, then
        // pairs each new value with the latest from the other side. A later connectable status can
        // therefore follow a failure with a success, and a failure never ends the flow.
        return sensorStream
            .filterNotNull()
            .filter { sensorPredicate(it) }
            .combine(
                sensorStatusStream.filterNot {
                    // A NotExist status produces no emission at all rather than a failure.
                    it == CgmSensorStatus.NotExist
                }
            ) { sensor, status ->
                if (status.connectable()) {
                    Result.success(sensor)
                } else {
                    trackForEventType(
                        AnalyticsEventType.debug_cgm_register_stream_fail,
                        mapOf(
                            "serialNo" to sensor.serialNo,
                            "status" to status.toString()
                        )
                    )
                    // The failure carries a bare Throwable with no message, so the serial number
                    // and status are recorded only in the analytics payload.
                    Result.failure(Throwable())
                }
            }
    }

    suspend fun insertCalibration(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
        measuredAt: Long
    ): Boolean

    val calibrations: List<Calibration>
    val cgmReadingsStream: StateFlow<List<CgmReading>>
    val connectionErrorStream: SharedFlow<CgmConnectionError>
    fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime?
}
