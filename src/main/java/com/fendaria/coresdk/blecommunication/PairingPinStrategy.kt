/*
 * Lists two pairing choices: no PIN, or setting the PIN automatically.
 */
package com.fendaria.coresdk.blecommunication

sealed class PairingPinStrategy {
    object NoPin: PairingPinStrategy()
    object AutoSetPin: PairingPinStrategy()
}
