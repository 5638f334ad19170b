/*
 * Models G6 communication failures as a sealed set of cases, each carrying two integer codes, and
 * rebuilds a case from those codes or from a BLE ErrorState. Both factories live in the companion
 * object, so callers never construct the singleton cases themselves.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.error.ErrorState

/**
 * Every object case passes the same number for value and deserializer; only Disconnected can make
 * them differ, because it puts its status in value.
 */
sealed class G6CommunicationError(val value: Int, val deserializer: Int) {
    object RegistrationFailed : G6CommunicationError(7, 7)
    object AlreadyStarted : G6CommunicationError(5, 5)
    object Unknown : G6CommunicationError(1, 1)
    object Timeout : G6CommunicationError(2, 2)
    object Configuration : G6CommunicationError(3, 3)
    object NotConnected : G6CommunicationError(4, 4)
    object UnexpectedBleState : G6CommunicationError(6, 6)
    object NotSupported : G6CommunicationError(8, 8)
    object Streaming : G6CommunicationError(9, 9)

    /**
     * For example, Disconnected(133) has value 133 and deserializer 10, and fromDeserializer(133,
     * 10) returns an equal instance.
     */
    data class Disconnected(val status: Int, val deserializerValue: Int = 10) :
        G6CommunicationError(status, deserializerValue)

    object ConnectionLimitReached : G6CommunicationError(11, 11)

    companion object {
        @Suppress("ComplexMethod")
        fun fromDeserializer(status: Int, deserializer: Int): G6CommunicationError {
            return when (deserializer) {
                1 -> return Unknown
                2 -> return Timeout
                3 -> return Configuration
                4 -> return NotConnected
                5 -> return AlreadyStarted
                6 -> return UnexpectedBleState
                7 -> return RegistrationFailed
                8 -> return NotSupported
                9 -> return Streaming
                10 -> return Disconnected(status)
                11 -> return ConnectionLimitReached
                else -> throw IllegalArgumentException("$deserializer")
            }
        }

        /**
         * AdapterStateOff and BluetoothServiceNotAvailable both become NotConnected, so the
         * original state cannot be recovered. Any ErrorState not listed falls back to Unknown.
         */
        fun fromErrorState(errorState: ErrorState): G6CommunicationError {
            return when (errorState) {
                ErrorState.AdapterStateOff -> NotConnected
                ErrorState.BluetoothServiceNotAvailable -> NotConnected
                ErrorState.Configuration -> Configuration
                ErrorState.ScanFailedAlreadyStarted -> AlreadyStarted
                ErrorState.ScanFailedAppRegistrationFailed -> RegistrationFailed
                ErrorState.ScanFailedFeatureUnsupported -> NotSupported
                ErrorState.Timeout -> Timeout
                ErrorState.UnexpectedBleState -> UnexpectedBleState
                else -> Unknown
            }
        }
    }
}
