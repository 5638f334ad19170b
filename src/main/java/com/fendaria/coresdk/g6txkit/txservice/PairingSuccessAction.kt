/*
 * Stores the pairing start time and pairing id through the service repository and returns the
 * repository's Boolean result unchanged.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

internal class PairingSuccessAction(
    private val service: TxService,
    private val time: CalculatedTime,
    private val pairingId: String
) {
    internal suspend fun execute(): Boolean {
        return service.txServiceRepository.persistPairingStartTime(time, pairingId)
    }
}
