/*
 * Defines the Room table holding one record of a transmitter communication: start and end times
 * with certainty flags, transmitter clock readings, diagnostics, status and error lists, battery
 * and calibration data, the executed command result and the communication state. Callers fill the
 * constructor columns, and the database assigns the key on insert.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fendaria.coresdk.g6txkit.txservice.models.CommandResult
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.transmitter.G6BatteryStatus
import com.fendaria.coresdk.transmitter.G6CalibrationBounds
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

/**
 * The composite index leads with state, so a lookup that fixes tx_comm_state and ranges or sorts
 * by comm_start_time can use it, while the single index serves lookups by time alone.
 */
@Entity(tableName = "tx_comm_record",
        indices = arrayOf(Index("comm_start_time"), Index("tx_comm_state", "comm_start_time")))

/**
 * List, enum and object columns such as diagnosticData or commErrors can only be persisted through
 * Room type converters for those types; the two error lists default to empty and the nullable
 * columns after diagnosticData default to null.
 */
data class TxCommRecordEntity(
        @ColumnInfo(name = "tx_id")                             val txId: String,
        @ColumnInfo(name = "comm_start_time")                   val communicationStartTime: Long,
        @ColumnInfo(name = "comm_start_time_certainty")         val communicationStartTimeCertainty: Boolean,
        @ColumnInfo(name = "comm_end_time")                     val communicationEndTime: Long,
        @ColumnInfo(name = "comm_end_time_certainty")           val communicationEndTimeCertainty: Boolean,

        @ColumnInfo(name = "tx_time")                           val txTimeInMillis: Long?,
        @ColumnInfo(name = "tx_time_received")                  val txTimeReceived: Long?,
        @ColumnInfo(name = "tx_time_received_certainty")        val txTimeReceivedCertainty: Boolean?,
        @ColumnInfo(name = "diagnostic_data")                   val diagnosticData: List<G6Diagnostic>? = null,
        @ColumnInfo(name = "tx_status_error")                   val txStatusError: G6TransmitterStatusCode? = null,
        @ColumnInfo(name = "commErrors")                        val commErrors: List<G6CommunicationError> = emptyList(),
        @ColumnInfo(name = "authErrors")                        val authErrors: List<G6AuthenticationError> = emptyList(),
        @ColumnInfo(name = "battery_info")                      val batteryInfo: G6BatteryStatus? = null,
        @ColumnInfo(name = "is_battery_low")                    val isBatteryLow: Boolean? = null,
        @ColumnInfo(name = "calibration_bounds")                val calibrationBounds: G6CalibrationBounds? = null,
        @ColumnInfo(name = "executed_command_result")           val executedCommandResult: CommandResult? = null,
        @ColumnInfo(name = "tx_comm_state")                     val txCommState: TxCommState) {

    // Declared in the body, so it is left out of equals, hashCode and copy; a copy starts at 0,
    // which Room treats as unset and replaces with a newly generated id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0
}
