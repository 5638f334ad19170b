/*
 * Implements both the controller and the sensor data source contracts without doing anything.
 * Every stream reports no sensor, no readings and no errors, calibration is refused, and every
 * command returns at once. It is provided as an injectable singleton.
 */
package com.meldano.global.data.cgm.controller

import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

@Singleton
class NoneCgmController @Inject constructor(): CgmController, CgmSensorDataSource {
    /**
     * Each getter builds a new MutableStateFlow, so two reads return different flow objects, and
     * their values never change.
     */
    override val sensorStatusStream: StateFlow<CgmSensorStatus>
        get() = MutableStateFlow(CgmSensorStatus.NotExist)

    override val sensorStream: StateFlow<CgmSensor?>
        get() = MutableStateFlow(null)

    override val cgmReadingsStream: StateFlow<List<CgmReading>>
        get() = MutableStateFlow(emptyList())

    /**
     * Each read gives a fresh MutableSharedFlow with no replay that nothing emits to, so
     * collectors receive nothing.
     */
    override val connectionErrorStream: SharedFlow<CgmConnectionError>
        get() = MutableSharedFlow()

    override val calibrations: List<Calibration> get() = emptyList()

    /**
     * Rejects every calibration by returning false without storing it.
     */
    override suspend fun insertCalibration(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
        measuredAt: Long,
    ): Boolean = false

    /**
     * No reading time is known for any sensor id, including null.
     */
    override fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime? = null

    /**
     * emptyFlow completes immediately without emitting, so collectors see neither success nor
     * failure.
     */
    override fun register(
        coroutineScope: CoroutineScope,
        serialNo: String?,
        pinCode: String,
    ): Flow<Result<CgmSensor>> = emptyFlow()

    /**
     * This and the remaining commands are no-ops.
     */
    override fun cancelRegister() = Unit

    override fun unregister() = Unit

    override fun updateCgmStreams() = Unit

    override fun startMonitoring(coroutineScope: CoroutineScope) = Unit

    override fun stopMonitoring() = Unit

    override fun clearData() = Unit
}
