/*
 * Recomputes the transmitter state from the manager's txService and sets it on the manager. If the
 * new state is NotPaired with a TransmitterNotFound error and a transmitter id is set,
 * communication is stopped first.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.hasError

internal class RecalculateTxState(private val manager: G7TxStateManager) {

    internal suspend operator fun invoke() {
        val newState = G7TxStateManager.calculateTxState(manager.txService)
        if (newState is TxState.NotPaired && newState.txNotPairedModel.hasError(TxError.TransmitterNotFound)) {
            if (manager.txService.transmitterId != null) {
                // Stop communicating once we know that the TX is not found (error and state = NotPaired)
                manager.txService.stopCommunication()
            }
        }
        // The new state is set in every case, and only after any stopCommunication call has
        // returned.
        manager.setTxState(newState)
    }
}
