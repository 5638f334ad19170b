/*
 * Turns each transmitter event log entry into an event-logger call. Nominal communications are
 * logged as connection successes, and the three handled failure kinds are logged as connection
 * errors. An error entry passes the session duration, the disconnect status value (null when
 * absent), the RSSI, the transmitter id and a status code ordinal.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterConnectionError
import com.fendaria.coresdk.g6txkit.eventloggerhelper.logTransmitterConnectionSuccess
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode

import kotlinx.coroutines.flow.FlowCollector

class TransmitterEventCollector2(private val logger: IEventLogger) : FlowCollector<TxEventLogInfo> {
    override suspend fun emit(value: TxEventLogInfo) {
        // Only TxFailure supplies its own status error. AuthFailure, CommFailure and a TxFailure
        // without an error report the Normal code's ordinal. Duration is end minus start epoch
        // time, for example 1700 minus 1200 gives 500. Any other record type is skipped without
        // logging.
        when (val record = value.txCommRecord) {
            is TxCommRecord.Nominal -> logger.logTransmitterConnectionSuccess(record, value.rssi)
            is TxCommRecord.AuthFailure -> logger.logTransmitterConnectionError(
                record.communicationEndTime.epochTime - record.communicationStartTime.epochTime,
                value.disconnectStatus?.value,
                value.rssi,
                record.txId,
                G6TransmitterStatusCode.Normal.ordinal
            )

            is TxCommRecord.TxFailure -> logger.logTransmitterConnectionError(
                record.communicationEndTime.epochTime - record.communicationStartTime.epochTime,
                value.disconnectStatus?.value,
                value.rssi,
                record.txId,
                (record.txStatusError ?: G6TransmitterStatusCode.Normal).ordinal
            )

            is TxCommRecord.CommFailure -> logger.logTransmitterConnectionError(
                record.communicationEndTime.epochTime - record.communicationStartTime.epochTime,
                value.disconnectStatus?.value,
                value.rssi,
                record.txId,
                G6TransmitterStatusCode.Normal.ordinal
            )

            else -> {
            }
        }
    }
}
