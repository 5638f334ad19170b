/*
 * Room row for one G7 communication session: transmitter and pairing code, start and end times
 * each with a certainty flag, the resulting state, and what the transmitter sent or reported
 * during the session. Lists, sets and structured values are stored in single columns, which needs
 * Room type converters. The session's readings are separate sensor_reading rows that point at
 * record_id. tx_sw defaults to null.
 */
package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7DiagnosticReading
import com.fendaria.coresdk.transmitterG7.G7EncryptionInfo
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus

// Missing from the first commit: written from the repository's mapping of TxServiceRecord. One row per
// communication session; its readings are SensorReadingEntity rows that point at record_id.
@ExperimentalUnsignedTypes
@Entity(tableName = "tx_service_record")
internal data class TxServiceRecordEntity(
    @ColumnInfo(name = "tx_id") val txId: String?,
    @ColumnInfo(name = "pairing_code") val pairingCode: String,
    @ColumnInfo(name = "communication_start_time") val communicationStartTime: Long,
    @ColumnInfo(name = "communication_start_time_certainty") val communicationStartTimeCertainty: Boolean,
    @ColumnInfo(name = "communication_end_time") val communicationEndTime: Long,
    @ColumnInfo(name = "communication_end_time_certainty") val communicationEndTimeCertainty: Boolean,
    @ColumnInfo(name = "tx_comm_state") val txCommState: TxCommState,
    @ColumnInfo(name = "tx_time_offset_info") val txTimeOffsetInfo: TxTimeOffsetInfo?,
    @ColumnInfo(name = "encryption_info") val encryptionInfo: G7EncryptionInfo?,
    @ColumnInfo(name = "diagnostic_data") val diagnosticData: List<G7DiagnosticReading>?,
    @ColumnInfo(name = "calibration_bounds") val calibrationBounds: G7CalibrationBounds?,
    @ColumnInfo(name = "device_list") val deviceList: G7DeviceList?,
    @ColumnInfo(name = "authentication_errors") val authenticationErrors: List<G7AuthenticationError>?,
    @ColumnInfo(name = "communication_errors") val communicationErrors: List<G7CommunicationError>?,
    @ColumnInfo(name = "stop_command_response") val stopCommandResponse: G7StopSensorStatus?,
    @ColumnInfo(name = "calibration_command_response") val calibrationCommandResponse: G7CalibrationStatus?,
    @ColumnInfo(name = "rssi") val rssi: Int?,
    @ColumnInfo(name = "recently_found_sensors") val recentlyFoundSensors: Set<String>?,
    @ColumnInfo(name = "tx_sw") val txSw: String? = null
) {
    // Left at 0 so that Room generates the id; TxServiceRecordDao.writeRecord returns it so the
    // reading rows can point here.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
