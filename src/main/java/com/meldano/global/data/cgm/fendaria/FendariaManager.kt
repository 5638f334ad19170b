package com.meldano.global.data.cgm.fendaria

import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.repository.CgmSensorStatus
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Sensor pairing, authentication and reading access behind one interface; FakeFendariaManagerImpl
 * implements it with fixed answers.
 */
interface FendariaManager {

    // 초기화 상태. 초기화 완료 수신하면 true로 업데이트.
    val sdkInitialized: StateFlow<Boolean>

    fun init(onInitialized: suspend () -> Unit)

    // CGM 시스템 상태 수신
    suspend fun collectCgmSystemState(update: () -> Unit)


    // 페어링
    val sensorStatus: CgmSensorStatus

    fun pair(pairingCode: String, serialNo: String?): Boolean

    // 페어링된 센서
    val pairedSensor: CgmSensor?

    val lastCgmReadingReceiveTime: LocalDateTime?

    // 페어링 해제
    fun unpair(onComplete: () -> Unit)

    // 페어링 중단
    fun cancelPairing()

    fun stopG7Service()


    /**
     * Defaults to an empty list, so implementations that keep no calibrations need not override
     * it.
     */
    val calibrations: List<Calibration>
        get() = listOf()

    fun calibrate(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
    ): Boolean


    fun requiredAuthentication(): Boolean

    fun isAuthenticated(): Boolean

    val loginUrl: String
    val loginRedirectUrl: String

    suspend fun processAuthentication(callbackUrl: String): Boolean


    suspend fun initNetworkingAndCertificates(): LoadCertificateResult?


    // BLE 권한 변경 시 호출해야 함.
    fun notifyBlePermissionGranted()

    /**
     * The nullable return keeps null distinct from an empty list; the fake implementation always
     * returns an empty list.
     */
    suspend fun getNewCgmReadings(sensor: CgmSensor): List<CgmReading>?


    val lowBatteryAlertFlow: Flow<Boolean>?
}
