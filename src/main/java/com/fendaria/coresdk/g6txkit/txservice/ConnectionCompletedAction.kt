/*
 * Closes a communication session by copying the queued commands into the comm record, then
 * publishing and storing the record. It then resets the builder and command state and deletes old
 * records.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder

internal class ConnectionCompletedAction(private val service: TxService) {
    internal suspend fun execute(): DBError? {
        service.txCommRecordBuilder.setQueuedCommands(service.getCommandState())
        val txCommRecord = service.txCommRecordBuilder.build(service.timeProvider.getCurrentTime())
        service.txEventLogInfo.txCommRecord = txCommRecord
        service.communicationStateChannel.emit(false)
        // A non-null result is logged and re-emitted on the record channel; a null result emits
        // nothing.
        val result = service.txServiceRepository.persistTxCommRecord(txCommRecord)
        result?.let {
            service.developerLogger.i(
                "",
                "" + it
            )
            service.txCommRecordChannel.emit(it)
        }
        // A fresh builder and cleared command state make the next session start empty.
        service.txCommRecordBuilder = TxCommRecordBuilder()
        service.setCommandState(null)
        service.txServiceRepository.deleteCommandState()
        // 180 days in milliseconds; older records are deleted
        val oneSession = service.timeProvider.getCurrentTime().minus(
            15552000000L
        )
        // The cutoff's epoch time is passed on, and the deletion's DBError or null is returned.
        return service.txServiceRepository.deleteTxRecords(oneSession.epochTime)
    }
}
