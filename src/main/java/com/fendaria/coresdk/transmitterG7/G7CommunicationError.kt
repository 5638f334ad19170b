package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers, in the pattern of G6CommunicationError. value is the
// status (the GATT status for Disconnected), internalMapping the kind that fromDeserializer reads back.
sealed class G7CommunicationError(val value: Int, val internalMapping: Int) {
    object Unknown : G7CommunicationError(1, 1)
    object Timeout : G7CommunicationError(2, 2)
    object Configuration : G7CommunicationError(3, 3)
    object NotConnected : G7CommunicationError(4, 4)
    object AlreadyStarted : G7CommunicationError(5, 5)
    object UnexpectedBleState : G7CommunicationError(6, 6)
    object RegistrationFailed : G7CommunicationError(7, 7)
    object NotSupported : G7CommunicationError(8, 8)
    object Streaming : G7CommunicationError(9, 9)
    data class Disconnected(val status: Int) : G7CommunicationError(status, 10)
    object ConnectionLimitReached : G7CommunicationError(11, 11)

    companion object {
        fun fromDeserializer(status: Int, internalMapping: Int): G7CommunicationError = when (internalMapping) {
            1 -> Unknown
            2 -> Timeout
            3 -> Configuration
            4 -> NotConnected
            5 -> AlreadyStarted
            6 -> UnexpectedBleState
            7 -> RegistrationFailed
            8 -> NotSupported
            9 -> Streaming
            10 -> Disconnected(status)
            11 -> ConnectionLimitReached
            else -> throw IllegalArgumentException("$internalMapping")
        }
    }
}
