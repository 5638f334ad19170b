/*
 * Assembles a TxStateInfo snapshot for the current transmitter from the TxService. It uses live
 * values when a TxManager with a controller exists and stored controller metadata otherwise. It
 * then adds the latest record, a qualifying failed record, a nominal record chosen by whether that
 * failure exists, and the last in-session reading.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxStateInfo
import com.fendaria.coresdk.transmitter.G6StaticInfo

internal class TxStateInfoFetcher(private val txService: TxService) {

    suspend fun fetch(): TxStateInfo? {
        val hasTxManager = txService.hasTxManager()
        val txIdentifier: String? =
            if (hasTxManager && txService.txManager.hasTxController)
                txService.transmitterId
            else
                txService.txServiceRepository.loadTxControllerMetadata()?.txId
        // Without an identifier from either source there is nothing to query, so no state info is
        // returned.
        txIdentifier ?: return null
        val staticInfo: G6StaticInfo? =
            if (txService.hasTxManager() && txService.txManager.hasTxController)
                txService.transmitterStaticInfo
            else
                txService.txServiceRepository.loadTxControllerMetadata()?.txStaticInfo

        val txStateInfo = TxStateInfo(txIdentifier, staticInfo, null, null, null, null, null)
        txStateInfo.latestRecord = txService.getLatestRecord(txIdentifier)

        var failedRecord = txService.getFirstFailedRecord(txIdentifier)
        // Only auth, comm and transmitter failures count as a failed record
        if (failedRecord !is TxCommRecord.AuthFailure &&
            failedRecord !is TxCommRecord.CommFailure &&
            failedRecord !is TxCommRecord.TxFailure
        ) {
            // Any other record type, including null, is cleared, so the branch below treats it as
            // no failure.
            failedRecord = null
        }

        txStateInfo.failedRecord = failedRecord
        if (failedRecord == null) {
            val pairingRecord = txService.fetchPairingStart()
            if (pairingRecord != null) {
                // With no failure, the last nominal record since the pairing start time is kept
                // only if it is Nominal.
                val nominalRecord = txService.getLastNominalRecordAfterPairing(txIdentifier, pairingRecord.startTime.epochTime)
                if (nominalRecord is TxCommRecord.Nominal) {
                    txStateInfo.lastNominalRecordAfterPairing = nominalRecord
                }
            }
        } else {
            // After a failure, the search starts at the failed record's communication start time;
            // failedRecord is smart-cast to non-null here.
            val nominalRecord =
                txService.getNominalRecordAfterFailed(txIdentifier, failedRecord.communicationStartTime.epochTime)
            if (nominalRecord != null) {
                txStateInfo.nominalRecordAfterFailed = nominalRecord
            }
        }

        val lastSensorReading = txService.getLastInSessionReading(txIdentifier)
        if (lastSensorReading != null) {
            txStateInfo.lastInSessionReading = lastSensorReading
        }
        return txStateInfo
    }
}
