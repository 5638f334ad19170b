package com.meldano.global.data.cgm.datasource

import com.meldano.global.data.cgm.model.CgmDevice
import java.util.Date

/**
 * The user's most recent sensor, as the server keeps it, that has not expired yet: what the
 * reconnect dialog needs to register it again.
 */
data class ReconnectableSensorInfo(
    val expireAt: Date,
    val serialNo: String,
    val pinCode: String,
    val sensorId: String,
    val device: CgmDevice,
)
