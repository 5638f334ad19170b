/*
 * Pairs a pairing code with a serial number, which may be null.
 */
package com.fendaria.coresdk.transmitterG7

data class PairingInformation(
    val pairingCode: String,
    val serialNumber: String?
)
