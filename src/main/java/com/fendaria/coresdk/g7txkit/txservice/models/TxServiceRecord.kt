package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7DiagnosticReading
import com.fendaria.coresdk.transmitterG7.G7EncryptionInfo
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus

/**
 * One communication session with a transmitter: its outcome, what it reported and the readings it delivered.
 */
data class TxServiceRecord internal constructor(
    val pairingCode: String,
    val txId: String?,
    val communicationStartTime: CalculatedTime,
    val communicationEndTime: CalculatedTime,
    val txCommState: TxCommState,
    internal val txTimeOffsetInfo: TxTimeOffsetInfo?,
    val sensorReadings: List<G7SensorReading>,
    val encryptionInfo: G7EncryptionInfo?,
    val diagnosticData: List<G7DiagnosticReading>?,
    val calibrationBounds: G7CalibrationBounds?,
    val deviceList: G7DeviceList?,
    val authenticationErrors: List<G7AuthenticationError>?,
    val communicationErrors: List<G7CommunicationError>?,
    val stopCommandResponse: G7StopSensorStatus?,
    val calibrationCommandResponse: G7CalibrationStatus?,
    val rssi: Int?,
    val txSw: String?,
    val recentlyFoundSensors: Set<String>?
) {
    /** The last reading of the session, if it delivered any (as the G6 TxCommRecord's). */
    fun currentSensorReading(): G7SensorReading? = sensorReadings.lastOrNull()
}
