/*
 * Models the BLE state as a closed set: Available, Init, or Unavailable with a
 * BleUnavailableReason. Only Unavailable overrides toString, placing the reason's text between a
 * decoded prefix and suffix; the two objects keep their default toString.
 */
package com.fendaria.coresdk.cgmkit.osservices.blemonitor.models

import com.fendaria.cgmfoundation.systemstate.BleUnavailableReason
import app.loader.PairKeyDecoder
import app.loader.SeedGenerator
import app.loader.SeedSource
import app.loader.TextDecoder

sealed class BleState {
    data class Unavailable(val bleUnavailableReason: BleUnavailableReason) : BleState() {
        // The surrounding text is stored encoded and decoded on each call
        override fun toString(): String {
            // The key is the seed XORed with a constant and then cut down to 16 bits by toShort.
            val prefix = TextDecoder.decode("", (SeedGenerator.seed() xor 0x5d2d).toShort())
            val reason = bleUnavailableReason.toString()
            // The suffix needs two keys. Both come from the same seed source, each with its own
            // constant.
            return prefix + reason + PairKeyDecoder.decode(
                "",
                (SeedSource.seed() xor 0x206b).toShort(),
                (SeedSource.seed() xor 0x2d03).toShort()
            )
        }
    }

    object Available : BleState()

    object Init : BleState()
}
