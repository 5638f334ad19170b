package com.meldano.global.data.cgm.model

import com.meldano.global.data.extension.millisToSeconds
import kotlin.ranges.IntRange

data class CgmSensor(
    val device: CgmDevice, // Device
    val id: String,
    val serialNo: String, // Identity
    val pinCode: String, // PinCode
    val startedAt: Long, // Sensor 시작 모수 (seconds)
    val stableAt: Long, // Sensor 안정화 모수 (seconds)
    val expireAt: Long, // Sensor 만료 모수 (seconds)
    val lastConnectedAt: Long, // Sensor 를 마지막으로 연결한 시간
    val manufacturer: String, // Sensor 제조사
    val modelNo: String,
    val softwareVersion: String,
    val firmwareVersion: String,
    val advertiseInterval: Long,
    val advertiseDuration: Long,
    val measurementInterval: Long,
    val requiredInitCalibration: Boolean,
    val calibrationRange: IntRange,
    val gracePeriod: Long? = null, // seconds
    val requiredAuth: Boolean = false,
    val sensorInfoString: String? = null,
) {
    val inGracePeriod: Boolean
        get() {
            val gp = gracePeriod ?: return false
            // All sensor timestamps here are in seconds, so the current time is converted to
            // match.
            val now = System.currentTimeMillis().millisToSeconds()
            val expiredAt = expireAt

            // Half-open window: expireAt 1000 and gracePeriod 100 give true for now 900 through
            // 999 and false from 1000. A null gracePeriod always gives false.
            return now < expiredAt && expiredAt - gp <= now
        }
}
