/*
 * Implements FendariaManager with fixed answers and no device, network or SDK work: it reports an
 * initialized, authenticated state with one fixed paired sensor, returns no readings or
 * calibrations, and leaves the lifecycle calls as empty bodies, so no callback passed to it is
 * ever run.
 */
package com.meldano.global.data.cgm.fendaria

import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf

internal class FakeFendariaManagerImpl @Inject constructor() : FendariaManager {
    /**
     * Starts at true and never changes, so code that waits for sdkInitialized to become true goes
     * on at once.
     */
    private val _initialized = MutableStateFlow(true)
    override val sdkInitialized: StateFlow<Boolean> = _initialized.asStateFlow()

    /**
     * onInitialized is never invoked here, so work placed in that callback does not run with this
     * implementation.
     */
    override fun init(onInitialized: suspend () -> Unit) {}

    /**
     * Returns at once without calling update, instead of suspending while state arrives.
     */
    override suspend fun collectCgmSystemState(update: () -> Unit) {}

    /**
     * Reports success without looking at pairingCode or serialNo.
     */
    override fun pair(pairingCode: String, serialNo: String?): Boolean {
        return true
    }

    override suspend fun getNewCgmReadings(sensor: CgmSensor): List<CgmReading>? {
        return listOf()
    }

    override fun cancelPairing() {

    }

    override fun stopG7Service() {

    }

    override fun calibrate(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
    ): Boolean {
        TODO("Not yet implemented")
    }


    override val calibrations: List<Calibration>
        get() = listOf()


    /**
     * onComplete is never invoked.
     */
    override fun unpair(onComplete: () -> Unit) {

    }

    override fun requiredAuthentication(): Boolean = false

    override fun isAuthenticated(): Boolean = true


    // Fake SDK 초기화 함수 - 현재는 do nothing
    override suspend fun initNetworkingAndCertificates(): LoadCertificateResult? {
        return LoadCertificateResult.Success
    }

    override suspend fun processAuthentication(callbackUrl: String): Boolean {
        return true
    }

    override fun notifyBlePermissionGranted() {

    }

    override val loginUrl: String = ""

    override val loginRedirectUrl: String = ""

    /**
     * Evaluated once at construction, so every read returns the same instant.
     */
    override val lastCgmReadingReceiveTime: LocalDateTime? = LocalDateTime.now()

    /**
     * Emits a single false and then completes.
     */
    override val lowBatteryAlertFlow: Flow<Boolean> = flowOf(false)

    override val sensorStatus: CgmSensorStatus = CgmSensorStatus.NotExist


    /**
     * Built once at construction with fixed values; every read returns this same instance.
     */
    override val pairedSensor: CgmSensor = CgmSensor(
        device = CgmDevice.None,
        id = "1234",
        serialNo = "1234",
        pinCode = "1234",
        startedAt = 8561,
        stableAt = 8561,
        expireAt = 3000,
        lastConnectedAt = 4668,
        manufacturer = "test",
        modelNo = "0000",
        softwareVersion = "1.0.0",
        firmwareVersion = "0000",
        advertiseInterval = 2460,
        advertiseDuration = 1182,
        measurementInterval = 2904,
        requiredInitCalibration = false,
        calibrationRange = (1..100),
    )

}
