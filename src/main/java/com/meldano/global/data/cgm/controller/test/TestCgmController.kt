/*
 * Simulates a CGM sensor from values kept in DataStore rather than from a device. A stored JSON
 * preset and a status string are combined into the sensor and its status. A stored JSON list of
 * glucose values becomes the readings stream once a sensor exists, and all three are shared
 * eagerly in the application scope so their current values can be read at any time.
 * startMonitoring schedules WorkManager jobs from the preset's stable and expiry times,
 * stopMonitoring cancels them by tag, and unregister overwrites the stored keys. Registration,
 * calibration and connection-error members return fixed results.
 */
package com.meldano.global.data.cgm.controller.test

import android.content.Context
import androidx.work.WorkManager
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.Glucose
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.TestGlucoseValue
import com.meldano.global.data.cgm.model.TestSensorPreset
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.data.repository.CgmSensorStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * One singleton serves both the CgmController and the CgmSensorDataSource roles, so both read the
 * same DataStore-backed flows.
 */
@Singleton
class TestCgmController @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    @ApplicationContext private val context: Context,
    private val dataStore: DataStore,
) : CgmController, CgmSensorDataSource {

    /**
     * Tag for the Timber debug logs written by getSensor and getStatus.
     */
    private val tag = TestCgmController::class.java.simpleName

    /**
     * A stored value that fails to decode as TestSensorPreset becomes null instead of throwing, so
     * malformed JSON is treated the same as having no preset.
     */
    private val sensorPresetStream = dataStore.getStringDataFlow("testSensorPreset").map {
        runCatching {
            Json.decodeFromString<TestSensorPreset>(it)
        }.getOrNull()
    }
    /**
     * Mapped through TestCgmStatus.getBy, and the result is passed to getSensor and getStatus as
     * the forced test status.
     */
    private val testStatusStream = dataStore.getStringDataFlow("testCgmStatus").map {
        TestCgmStatus.getBy(it)
    }

    // Emits initialValue while no test sensor preset is stored.
    private fun <T> combinePresetAndStatus(
        initialValue: T,
        transform: suspend (TestSensorPreset, TestCgmStatus) -> T,
    ): Flow<T> {
        // combine waits until both the preset flow and the status flow have emitted once, then
        // re-runs transform whenever either one changes.
        return combine(sensorPresetStream, testStatusStream) { preset, status ->
            preset?.let {
                transform(it, status)
            } ?: initialValue
        }
    }

    /**
     * Eager sharing keeps .value current for callers, even with no
     * collectors.
     */
    override val sensorStream: StateFlow<CgmSensor?> = combinePresetAndStatus(null) { preset, status ->
        getSensor(preset, status)
    }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Starts at NotExist and returns to it whenever the preset is missing or cannot be decoded.
     */
    override val sensorStatusStream: StateFlow<CgmSensorStatus> =
        combinePresetAndStatus(CgmSensorStatus.NotExist) { preset, status ->
            getStatus(preset, status)
        }.stateIn(coroutineScope, SharingStarted.Eagerly, CgmSensorStatus.NotExist)

    /**
     * Readings are tagged with the current sensor's id, so if the sensor changes while the stored
     * values stay the same, every reading is relabelled.
     */
    private val _cgmReadingsStream = combine(dataStore.getStringDataFlow("postedGlucoseValues"), sensorStream) { it, sensor ->
        // Re-runs when either the stored values or the sensor change. While no sensor exists the
        // list stays empty.
        val sensorId = sensor?.id
        if (sensor == null || sensorId == null) {
            emptyList<CgmReading>()
        } else {
            // A decode failure yields an empty list rather than an exception.
            val values = runCatching {
                Json.decodeFromString<ArrayList<TestGlucoseValue>>(it)
            }.getOrNull()
            if (values == null) {
                emptyList<CgmReading>()
            } else {
                // Sorted newest first; getLastCgmReadingReceiveTime relies on this order by taking
                // the first element.
                values.map { glucoseValue ->
                    glucoseValue.toCgmReading(sensorId)
                }.sortedByDescending { cgmReading ->
                    cgmReading.measuredAt
                }
            }
        }
    }

    override val cgmReadingsStream: StateFlow<List<CgmReading>> =
        _cgmReadingsStream.stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Defaults to true both in the store lookup and as the initial value, so calibration counts as
     * enabled until the key is set to false.
     */
    private val enabledCalibration = dataStore.getBooleanDataFlow(TEST_CGM_CALIBRATION_ENABLED_KEY, true)
        .stateIn(coroutineScope, SharingStarted.Eagerly, true)

    /**
     * The arguments are ignored, and registration is delegated with a condition that is always
     * true.
     */
    override fun register(coroutineScope: CoroutineScope, serialNo: String?, pinCode: String): Flow<Result<CgmSensor>> {
        return getSensorRegistrationStream({ true })
    }

    /**
     * The id is the device prefix followed by the serial number. The grace-period value is
     * preset.expiredAt only when the test status is ExpiredGracePeriod and null otherwise, and the
     * final flag is true only for ExpiredFendariaAuth. TestCareSens gets the range 10..600 and the
     * name "i-SENS"; any other device gets 20..600.
     */
    private fun getSensor(preset: TestSensorPreset, testStatus: TestCgmStatus): CgmSensor {
        val sensor = CgmSensor(
            preset.cgmDevice,
            "${preset.cgmDevice.prefix}${preset.serialNo}",
            preset.serialNo,
            "0000",
            preset.startAt,
            preset.stableAt,
            preset.expiredAt,
            0L,
            if (preset.cgmDevice == CgmDevice.TestCareSens) "i-SENS" else "Fendaria",
            "Test",
            "123",
            "1.0.0",
            300L,
            10L,
            preset.interval,
            preset.cgmDevice == CgmDevice.TestCareSens,
            if (preset.cgmDevice == CgmDevice.TestCareSens) IntRange(10, 600) else IntRange(20, 600),
            testStatus.takeIf { it == TestCgmStatus.ExpiredGracePeriod }?.run { preset.expiredAt },
            testStatus == TestCgmStatus.ExpiredFendariaAuth,
        )
        Timber.tag(tag).d("pairedSensor: $sensor")
        return sensor
    }

    private fun getStatus(
        preset: TestSensorPreset,
        testStatus: TestCgmStatus,
    ): CgmSensorStatus {
        val currentSecondsSince1970 = System.currentTimeMillis().millisToSeconds()
        // Expiry is checked first, so a forced test status never hides an expired sensor. Example
        // with startAt 1000, stableAt 2000, expiredAt 5000 and a status outside the four listed:
        // now 1500 gives Stabilizing, 2500 gives Active, 5000 gives Expired and 900 gives Error.
        val status = if (currentSecondsSince1970 >= preset.expiredAt) {
            CgmSensorStatus.Expired
        } else {
            when (testStatus) {
                TestCgmStatus.Error -> CgmSensorStatus.Error
                TestCgmStatus.StabilizingFailed -> CgmSensorStatus.StabilizingFailed
                TestCgmStatus.BriefIssue -> CgmSensorStatus.BriefIssue
                TestCgmStatus.LowBattery -> CgmSensorStatus.LowBattery
                else -> {
                    when {
                        currentSecondsSince1970 >= preset.stableAt -> CgmSensorStatus.Active
                        currentSecondsSince1970 >= preset.startAt -> CgmSensorStatus.Stabilizing
                        else -> CgmSensorStatus.Error
                    }
                }
            }
        }
        Timber.tag(tag).d("sensorStatus: $status")
        return status
    }

    override val calibrations: List<Calibration>
        get() = emptyList()

    /**
     * sensorId is ignored. The result is the time of the newest cached reading, or null when there
     * are no readings.
     */
    override fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime? {
        return cgmReadingsStream.value.firstOrNull()?.measuredAt?.toLocalDateTime()
    }

    override val connectionErrorStream: SharedFlow<CgmConnectionError>
        get() = MutableSharedFlow()

    override fun updateCgmStreams() {
    }

    override fun clearData() {
    }

    /**
     * Returns the stored calibration flag without recording anything, and the arguments are
     * unused.
     */
    override suspend fun insertCalibration(glucoseValue: Float, glucoseUnit: GlucoseUnit, measuredAt: Long) =
        enabledCalibration.value

    /**
     * Runs in the caller's scope, not the injected one. It takes the first preset value and does
     * nothing if that value is missing or cannot be decoded. Each delay is the number of seconds
     * until stableAt or expiredAt, clamped at zero: with stableAt 2000 and now 1500, the glucose
     * worker gets 500, and a time already passed gives 0.
     */
    override fun startMonitoring(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val preset = sensorPresetStream.firstOrNull() ?: return@launch
            val currentSecondsSince1970 = System.currentTimeMillis().millisToSeconds()
            ReadTestGlucoseWorker.registerNextWorker(context, (preset.stableAt - currentSecondsSince1970).coerceAtLeast(0))
            ExpireTestCgmWorker.registerWorker(context, (preset.expiredAt - currentSecondsSince1970).coerceAtLeast(0))
        }
    }

    override fun stopMonitoring() {
        // Cancels every WorkManager job that carries TEST_CGM_WORKER_TAG, whichever code scheduled
        // it.
        WorkManager.getInstance(context).cancelAllWorkByTag(TEST_CGM_WORKER_TAG)
    }

    override fun cancelRegister() {}

    override fun unregister() {
        // The writes run on Dispatchers.IO in the application scope, so they finish even after the
        // caller returns. The preset, posted values and status keys are overwritten and the post
        // index is reset to 0; the keys that are observed above emit again through the streams.
        coroutineScope.launch(Dispatchers.IO) {
            dataStore.setStringData("testSensorPreset", "")
            dataStore.setIntData("nextPostIndex", 0)
            dataStore.setStringData("postedGlucoseValues", "")
            dataStore.setStringData("testCgmStatus", "")
        }
    }

    /**
     * Every stored value becomes a reading in mg/dL with a FIXED calibration stage and no trend.
     */
    private fun TestGlucoseValue.toCgmReading(sensorId: String) = CgmReading(
        sensorId = sensorId,
        glucose = Glucose(value, GlucoseUnit.MgDl),
        measuredAt = Date(measuredMillis),
        calibrationStage = CalibrationStage.FIXED,
        trendType = CgmTrendType.None,
    )

    /**
     * The calibration key is the one enabledCalibration reads, and the worker tag is the one
     * stopMonitoring cancels by.
     */
    companion object {
        const val TEST_CGM_CALIBRATION_ENABLED_KEY = "testCgmCalibrationEnabled"
        const val TEST_CGM_WORKER_TAG = "testCgmWorker"
    }
}
