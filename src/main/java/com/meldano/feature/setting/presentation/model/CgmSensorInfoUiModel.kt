/*
 * Holds one CGM sensor's identity, connection state, firmware and software revisions and timing
 * for display, with most times already held as strings.
 */
package com.meldano.feature.setting.presentation.model

import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.repository.CgmSensorStatus

/**
 * lastConnectedAtInSec keeps the last connection time as a number, and lastCgmReading may be null.
 */
data class CgmSensorInfoUiModel(
    val device: CgmDevice,
    val serial: String,
    val pinCode: String,
    val connectionStatus: CgmSensorStatus,
    val sensorStartTime: String,
    val fwRevision: String,
    val swRevision: String,
    val lastCalibrationTime: String,
    val expirationTime: String,
    val lastConnectedAt: String,
    val lastConnectedAtInSec: Long,
    val lastCgmReading: CgmReading?,
    val lastCgmMeasuredAt: String,
)
