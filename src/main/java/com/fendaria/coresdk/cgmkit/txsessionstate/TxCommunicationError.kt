/*
 * Lists the transmitter communication failures as a sealed hierarchy, so a `when` over them can be
 * exhaustive.
 */
package com.fendaria.coresdk.cgmkit.txsessionstate

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct

sealed class TxCommunicationError {
    object WrongPairingCode : TxCommunicationError()
    /**
     * Unlike the other cases, this one is a data class that carries the rejected product.
     */
    data class UnsupportedProduct(val product: TxProduct) : TxCommunicationError()
    object DisplayTypeRestricted : TxCommunicationError()
}
