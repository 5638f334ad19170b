package com.fendaria.coresdk.transmitter.auth

/**
 * Authentication failure reported to the controller's delegate, one per failed [G6AuthResult] kind.
 */
enum class G6AuthenticationError {
    Communication,
    DisplayTypeRestricted,
    TransmitterLostKey,
    HashMismatch,
    BadOpCode,
    BondFailed,
    InvalidRecordSize,
    Failed;

    companion object {
        fun fromG6AuthResult(result: G6AuthResult): G6AuthenticationError = when (result) {
            is CommunicationError -> Communication
            // another display of this type holds the transmitter's display slot
            is DeviceSlotTakenError -> DisplayTypeRestricted
            is com.fendaria.coresdk.transmitter.auth.TransmitterLostKey -> TransmitterLostKey
            is com.fendaria.coresdk.transmitter.auth.HashMismatch -> HashMismatch
            is com.fendaria.coresdk.transmitter.auth.BadOpCode -> BadOpCode
            is BondError -> BondFailed
            is com.fendaria.coresdk.transmitter.auth.InvalidRecordSize -> InvalidRecordSize
            else -> Failed
        }
    }
}
