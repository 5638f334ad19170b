package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.transmitter.G6BatteryStatus
import com.fendaria.coresdk.transmitter.G6CalibrationBounds
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

/**
 * Abstract base class [TxCommRecord] requires a [txId], a [communicationStartTime], and a [communicationEndTime].
 */
sealed class TxCommRecord(val txId: String, val communicationStartTime: CalculatedTime, val communicationEndTime: CalculatedTime) {
    /**
     * Represents a successful communication cycle with the Transmitter.
     */
    class Nominal(
        txId: String,
        communicationStartTime: CalculatedTime,
        communicationEndTime: CalculatedTime,
        /**
         * TxTime offset information.
         */
        internal val txTimeOffsetInfo: TxTimeOffsetInfo,
        /**
         * [List] of sensor readings.
         */
        val sensorReadings: MutableList<G6SensorReading>,
        /**
         * Transmitter battery information.
         */
        internal val batteryInfo: G6BatteryStatus?,
        /**
         * Transmitter diagnostic information.
         */
        internal val diagnosticData: MutableList<G6Diagnostic>?,
        /**
         * [CommandResult].
         */
        val executedCommandResult: CommandResult?,
        /**
         * Transmitter calibration bounds.
         */
        internal val bounds: G6CalibrationBounds?,
        /**
         * A boolean indicating the TxBatLow status.
         */
        val isBatteryLow: Boolean
    ) : TxCommRecord(txId, communicationStartTime, communicationEndTime) {
        /**
         * Function to return last sensor reading in the [sensorReadings] [List].
         */
        fun currentSensorReading(): G6SensorReading {
            return sensorReadings.last()
        }
    }

    /**
     * Represents a failed communication cycle with the Transmitter due to authentication errors.
     */
    class AuthFailure(
        txId: String,
        communicationStartTime: CalculatedTime,
        communicationEndTime: CalculatedTime,
        /**
         * TxTime offset information.
         */
        internal val txTimeOffsetInfo: TxTimeOffsetInfo?,
        /**
         * [List] of [G6AuthenticationError]s.
         */
        val authenticationErrors: List<G6AuthenticationError>
    ) : TxCommRecord(txId, communicationStartTime, communicationEndTime)

    /**
     * Represents a failed communication cycle with the Transmitter reporting a transmitter status error.
     */
    class TxFailure(
        txId: String,
        communicationStartTime: CalculatedTime,
        communicationEndTime: CalculatedTime,
        /**
         * TxTime offset information.
         */
        internal val txTimeOffsetInfo: TxTimeOffsetInfo?,
        /**
         * [List] of [G6Diagnostic] data.
         */
        val diagnosticData: MutableList<G6Diagnostic>?,
        /**
         * [G6TransmitterStatusCode].
         */
        val txStatusError: G6TransmitterStatusCode?
    ) : TxCommRecord(txId, communicationStartTime, communicationEndTime)

    /**
     * Represents a failed communication cycle with the Transmitter due to communication errors.
     */
    class CommFailure(
        txId: String,
        communicationStartTime: CalculatedTime,
        communicationEndTime: CalculatedTime,
        /**
         * [TxTimeOffsetInfo].
         */
        internal val txTimeOffsetInfo: TxTimeOffsetInfo?,
        /**
         * [List] of [G6CommunicationError].
         */
        val communicationErrors: List<G6CommunicationError>,
        /**
         * [List] of [G6Diagnostic] data.
         */
        internal val diagnosticData: MutableList<G6Diagnostic>?
    ) : TxCommRecord(txId, communicationStartTime, communicationEndTime)
}
