package com.fendaria.coresdk.transmitter.auth

/**
 * How the transmitter is bonded: the system's default pairing, or the app key set as PIN without user interaction.
 */
enum class AuthBondStrategy {
    Default,
    AppKeyPINNoUserInteraction
}
