/*
 * Turns each TxEventLogInfo emitted by a flow into event-logger calls. For each value, emit first
 * logs every authentication error and every communication error in the service record. It then
 * logs one connection outcome, chosen by the record's communication state. A value without a
 * service record produces no log calls.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterAuthError
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterCommError
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterConnectionError
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterConnectionSuccess
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterFatalError
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state between values: each emit is handled on its own with the injected logger.
 */
class TxEventLogCollector<T>(private val logger: IEventLogger) :
    FlowCollector<TxEventLogInfo> {
    override suspend fun emit(info: TxEventLogInfo) {
        // A null record ends the call with nothing logged, even if disconnectStatus is set.
        info.txServiceRecord?.let { txServiceRecord ->
            txServiceRecord.authenticationErrors?.forEach {
                logger.logTransmitterAuthError(it)
            }
            txServiceRecord.communicationErrors?.forEach {
                logger.logTransmitterCommError(it)
            }

            // log connection or disconnection error
            when (info.txServiceRecord?.txCommState) {
                TxCommState.Nominal -> {
                    // In Nominal state a Disconnected status is logged as a success. Any other
                    // status, including null, is logged as a connection error. The status value is
                    // passed through either way, and it is null when the status is null.
                    if (info.disconnectStatus is G7CommunicationError.Disconnected) {
                        logger.logTransmitterConnectionSuccess(
                            txServiceRecord,
                            info.disconnectStatus?.value
                        )
                    } else {
                        logger.logTransmitterConnectionError(
                            txServiceRecord,
                            info.disconnectStatus?.value
                        )
                    }
                }
                TxCommState.TxFailed -> {
                    // Unlike the other outcomes, this call takes no record or status.
                    logger.logTransmitterFatalError()
                }
                TxCommState.CommFailure -> {
                    logger.logTransmitterConnectionError(
                        txServiceRecord,
                        info.disconnectStatus?.value
                    )
                }
                else -> {}
            }
        }
    }
}
