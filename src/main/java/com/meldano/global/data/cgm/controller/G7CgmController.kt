/*
 * Adapts a Fendaria manager to the app's CGM controller and sensor data source interfaces,
 * exposing the sensor, its status, readings and connection errors as flows. State changes funnel
 * into refreshCgmStreams, which copies the status and paired sensor from the manager and then
 * fetches new readings for that sensor. updateCgmStreams runs that refresh on the IO dispatcher in
 * the application scope. Registration and monitoring both collect the manager's system state and
 * call updateCgmStreams on each emission, and the low-battery collector overrides the status until
 * the next refresh replaces it.
 */
package com.meldano.global.data.cgm.controller

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.fendaria.FendariaManager
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import com.meldano.foundation.analytics.trackForEventType

@Singleton
class G7CgmController @Inject constructor(
    private val fendariaManager: FendariaManager,
    @ApplicationScope private val coroutineScope: CoroutineScope,
) : CgmController, CgmSensorDataSource {
    /**
     * Both the state collector and the low-battery collector run as children of this job, so
     * stopMonitoring can cancel them together.
     */
    private var monitoringJob: Job? = null
    /**
     * Kept so that a new register call, or cancelRegister, stops the previous state collection
     * before another one starts.
     */
    private var registrationStateJob: Job? = null

    private val tag = G7CgmController::class.java.simpleName

    /**
     * Lazy, so the paired sensor is read from fendariaManager on first access rather than at
     * injection time.
     */
    private val _sensorStream: MutableStateFlow<CgmSensor?> by lazy {
        MutableStateFlow(fendariaManager.pairedSensor)
    }
    override val sensorStream: StateFlow<CgmSensor?> by lazy {
        _sensorStream.asStateFlow()
    }

    /**
     * Lazy for the same reason: the initial status comes from fendariaManager when the stream is
     * first used.
     */
    private val _sensorStatusStream: MutableStateFlow<CgmSensorStatus> by lazy {
        MutableStateFlow(fendariaManager.sensorStatus)
    }
    override val sensorStatusStream: StateFlow<CgmSensorStatus> by lazy {
        _sensorStatusStream.asStateFlow()
    }

    /**
     * This flow has no replay, so a subscriber only sees errors emitted after it subscribes.
     */
    private val _connectionErrorStream = MutableSharedFlow<CgmConnectionError>()
    override val connectionErrorStream = _connectionErrorStream.asSharedFlow()

    /**
     * Starts empty and changes only when a refresh finds readings or unpairing clears it.
     */
    private val _cgmReadingsStream = MutableStateFlow<List<CgmReading>>(emptyList())
    override val cgmReadingsStream = _cgmReadingsStream.asStateFlow()

    override fun clearData() {
        // empty
    }

    override fun cancelRegister() {
        registrationStateJob?.cancel()
        fendariaManager.cancelPairing()
    }

    /**
     * Read through to the manager on each access rather than cached here.
     */
    override val calibrations: List<Calibration> get() = fendariaManager.calibrations

    override fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime? =
        fendariaManager.lastCgmReadingReceiveTime

    override fun getSensorRegistrationStream(registrationSuccessCondition: (CgmSensor) -> Boolean): Flow<Result<CgmSensor>> =
        super.getSensorRegistrationStream(registrationSuccessCondition)

    override suspend fun insertCalibration(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
        measuredAt: Long
    ): Boolean = fendariaManager.calibrate(glucoseValue = glucoseValue, glucoseUnit = glucoseUnit)

    /**
     * Cancels any earlier state collection, then collects in the caller's scope so every
     * system-state change refreshes the streams. Pairing runs separately on the main dispatcher,
     * and the returned flow uses the default registration stream with a condition that matches the
     * sensor's pinCode against the given pin.
     */
    override fun register(
        coroutineScope: CoroutineScope,
        serialNo: String?,
        pinCode: String
    ): Flow<Result<CgmSensor>> {
        registrationStateJob?.cancel()
        registrationStateJob = coroutineScope.launch {
            fendariaManager.collectCgmSystemState { updateCgmStreams() }
        }
        coroutineScope.launch(Dispatchers.Main) {
            fendariaManager.pair(pairingCode = pinCode, serialNo = serialNo)
        }
        return getSensorRegistrationStream { sensor ->
            sensor.pinCode == pinCode
        }
    }

    override fun startMonitoring(coroutineScope: CoroutineScope)  {
        monitoringJob = coroutineScope.launch {
            launch {
                fendariaManager.collectCgmSystemState { updateCgmStreams() }
            }
            launch {
                collectLowBatteryAlert()
            }
        }
    }

    fun initG7Sdk() {
        // The callback refreshes all streams when the manager invokes it after initialization.
        fendariaManager.init {
            refreshCgmStreams()
        }
    }

    internal suspend fun collectLowBatteryAlert() {
        // If the flow is null, nothing is collected and the function returns at once. A false
        // alert leaves the status unchanged.
        fendariaManager.lowBatteryAlertFlow?.collectLatest { alert ->
            if (alert) {
                // This status stays until the next refresh overwrites it with
                // fendariaManager.sensorStatus.
                _sensorStatusStream.value = CgmSensorStatus.LowBattery
                trackForEventType(AnalyticsEventType.debug_cgm_g7_low_battery)
            }
        }
    }

    fun stopG7Service() {
        fendariaManager.stopG7Service()
    }

    override fun stopMonitoring() {
        monitoringJob?.cancel()
    }

    override fun unregister() {
        // Readings are cleared before the refresh because refreshCgmStreams leaves the list as it
        // is when no sensor is paired or no readings come back.
        fendariaManager.unpair {
            _cgmReadingsStream.value = emptyList()
            updateCgmStreams()
        }
    }

    private suspend fun refreshCgmStreams() {
        Timber.tag(tag).d("refreshCgmStreams")

        // Both values are always overwritten, which also replaces a LowBattery status set by the
        // alert collector.
        _sensorStatusStream.value = fendariaManager.sensorStatus
        _sensorStream.value = fendariaManager.pairedSensor

        // With no paired sensor, the refresh stops here and keeps the previous readings.
        val sensor = _sensorStream.value ?: return
        val cgmReadings = getNewCgmReadings(sensor)
        // An empty fetch keeps the last list, so subscribers don't see readings vanish between
        // fetches.
        if (cgmReadings.isNotEmpty()) {
            _cgmReadingsStream.value = cgmReadings
        }
    }

    private suspend fun getNewCgmReadings(sensor: CgmSensor): List<CgmReading> =
        fendariaManager.getNewCgmReadings(sensor = sensor).orEmpty()

    override fun updateCgmStreams() {
        // Each call launches its own coroutine, so overlapping calls can run refreshes at the same
        // time.
        coroutineScope.launch(Dispatchers.IO) {
            refreshCgmStreams()
        }
    }
}
