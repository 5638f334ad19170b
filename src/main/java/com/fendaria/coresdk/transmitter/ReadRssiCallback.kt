/*
 * Receives RSSI read results for the controller. A success passes the value to the controller's
 * delegate. A failure logs a warning whose tag and text are decoded from keyed sources.
 */
package com.fendaria.coresdk.transmitter

import com.fendaria.coresdk.blecommunication.RssiReadResult
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import app.loader.MersenneRandom
import app.loader.RandomSource2
import app.loader.StringDecoder

internal class ReadRssiCallback(private val controller: G6TxController) : RssiReadResult {
    override fun onReadFailed() {
        val logger: IDeveloperLogger = controller.developerLogger
        val tag = StringDecoder.decode("", (MersenneRandom.next() xor 0x23e2).toShort())
        val seed = RandomSource2.next()
        logger.w(tag, StringDecoder.decodeAlternate("", ((seed.inv() and 0x66aa.inv()) or (0x66aa and seed)).toShort()))
    }

    override fun onReadSuccess(value: Int) {
        // The value is forwarded as received, with no range check.
        controller.delegate.onReadRssi(value)
    }
}
