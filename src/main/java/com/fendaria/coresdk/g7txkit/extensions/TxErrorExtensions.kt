package com.fendaria.coresdk.g7txkit.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7CommunicationError

// Missing from the first commit: the transmitter errors the user is told about (as the G6 ones in g6txkit).
internal fun convertToTxError(error: G7CommunicationError): TxError? = when (error) {
    G7CommunicationError.ConnectionLimitReached -> TxError.TooManyDevicesConnected
    else -> null
}

internal fun convertToTxError(error: G7AuthenticationError): TxError? = when (error) {
    G7AuthenticationError.DisplayTypeRestricted -> TxError.DisplayTypeRestricted
    is G7AuthenticationError.UnsupportedProduct -> TxError.UnsupportedProduct(error.product)
    else -> null
}
