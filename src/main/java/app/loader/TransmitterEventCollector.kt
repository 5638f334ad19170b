/*
 * Turns each transmitter communication record into event-log calls, choosing them by the kind of
 * record. Nominal records log battery status and battery info, then log the executed command, if
 * there is one, by its kind. Failure records log each listed authentication or communication
 * error, or map a transmitter status code to a database, fatal or low-battery event. The collector
 * returns nothing and keeps no state between records.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterAuthError
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterBatteryInfo
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterBatteryIsLow
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterCalibrationCommand
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterCommError
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterDatabaseError
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterFatalError
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterStartCommand
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterStopCommand
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

import kotlinx.coroutines.flow.FlowCollector

class TransmitterEventCollector<in T>(private val logger: IEventLogger) : FlowCollector<TxCommRecord> {

    override suspend fun emit(record: TxCommRecord) {
        when (record) {
            is TxCommRecord.Nominal -> {
                // The battery-low flag and the battery info are logged for every nominal record,
                // whether or not a command ran.
                logTransmitterBatteryIsLow(logger, record.isBatteryLow)
                logTransmitterBatteryInfo(logger, record.batteryInfo)

                // A null executedCommandResult makes the subject null, so it falls to the empty
                // else branch and no command event is logged; command kinds not listed here are
                // ignored the same way.
                when (record.executedCommandResult?.command) {
                    is CommandState.Start ->
                        logTransmitterStartCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationStartTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                    is CommandState.Stop ->
                        logTransmitterStopCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationEndTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                    is CommandState.StopStart -> {
                        // StopStart logs the stop first, stamped with the communication end time,
                        // and then the start, stamped with the communication start time, so the
                        // log order matches the order in the command's name.
                        logTransmitterStopCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationEndTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                        logTransmitterStartCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationStartTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                    }
                    is CommandState.StartStop -> {
                        // StartStop is the mirror case: the start is logged first with the start
                        // time, then the stop with the end time, and both events carry the same
                        // command result and transmitter time.
                        logTransmitterStartCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationStartTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                        logTransmitterStopCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationEndTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                    }
                    is CommandState.Calibrate -> {
                        // Calibration is stamped with the communication end time, the same as the
                        // stop events.
                        logTransmitterCalibrationCommand(
                            logger,
                            record.executedCommandResult,
                            record.communicationEndTime.epochTime,
                            record.txTimeOffsetInfo.txTime
                        )
                    }
                    else -> { }
                }
            }
            is TxCommRecord.AuthFailure -> {
                // One event is logged per authentication error, in list order, and an empty list
                // logs nothing.
                for (error in record.authenticationErrors) {
                    logTransmitterAuthError(logger, error)
                }
            }
            is TxCommRecord.TxFailure -> {
                // Failure and Error both map to the fatal-error event, and any other status code
                // is not logged.
                when (record.txStatusError) {
                    G6TransmitterStatusCode.DatabaseError -> logTransmitterDatabaseError(logger)
                    G6TransmitterStatusCode.Failure -> logTransmitterFatalError(logger)
                    // A low-battery status goes through the same helper as the nominal battery
                    // flag, with the flag forced to true.
                    G6TransmitterStatusCode.LowBattery -> logTransmitterBatteryIsLow(logger, true)
                    G6TransmitterStatusCode.Error -> logTransmitterFatalError(logger)
                    else -> { }
                }
            }
            is TxCommRecord.CommFailure -> {
                // Each communication error gets its own event, and an empty list logs nothing.
                for (error in record.communicationErrors) {
                    logTransmitterCommError(logger, error)
                }
            }
        }
    }
}
