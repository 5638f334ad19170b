/*
 * Maps transmitter communication and authentication errors to session-state TxError values, and
 * returns null for errors with no TxError counterpart.
 */
package com.fendaria.coresdk.g6txkit.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError

internal fun G6CommunicationError.convertToTxError(): TxError? = when (this) {
    G6CommunicationError.ConnectionLimitReached -> TxError.TooManyDevicesConnected
    is G6CommunicationError.Disconnected -> null
    G6CommunicationError.Timeout -> null
    G6CommunicationError.Unknown -> null
    G6CommunicationError.Streaming -> null
    G6CommunicationError.NotConnected -> null
    G6CommunicationError.Configuration -> null
    G6CommunicationError.NotSupported -> null
    G6CommunicationError.AlreadyStarted -> null
    G6CommunicationError.UnexpectedBleState -> null
    G6CommunicationError.RegistrationFailed -> null
}

internal fun G6AuthenticationError.convertToTxError(): TxError? = when (this) {
    // Only DisplayTypeRestricted maps; every other authentication error falls through else to
    // null.
    G6AuthenticationError.DisplayTypeRestricted -> TxError.DisplayTypeRestricted
    else -> null
}
