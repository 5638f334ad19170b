package com.fendaria.cgmfoundation.systemstate.txsessionstate

import kotlinx.serialization.Serializable

/**
 * An error state indicating there is an error with the transmitter the user is trying to
 * pair.
 */
@Serializable
sealed class TxError {

    /**
     * The transmitter the device wants to connect to is already connected
     * to too many devices.
     */
    @Serializable
    object TooManyDevicesConnected : TxError()

    /**
     * The transmitter's battery level is too low.
     */
    @Serializable
    object LowBattery : TxError()

    /**
     * The transmitter's display type is restricted.
     */
    @Serializable
    object DisplayTypeRestricted : TxError()

    /**
     * The transmitter's product is not supported.
     *
     * @property txProduct The type of transmitter that has been detected.
     */
    @Serializable
    data class UnsupportedProduct(
        val txProduct: TxProduct,
    ) : TxError()

    /**
     * The transmitter the app is trying to connect to could not be found.
     */
    @Serializable
    object TransmitterNotFound : TxError()

    /**
     * The transmitter has lost its bond with the device.
     */
    @Serializable
    object TransmitterLostBond : TxError()

    /**
     * The pairing code entered for the transmitter is wrong.
     */
    @Serializable
    object WrongPairingCode : TxError()
}
