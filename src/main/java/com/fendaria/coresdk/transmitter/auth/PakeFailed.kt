/*
 * Declares the PAKE failure outcome, with its message from RuntimeUtil.decodeString and two
 * SeedProvider-derived seeds read in order for each instance.
 */
package com.fendaria.coresdk.transmitter.auth

import app.loader.RuntimeUtil
import app.loader.SeedProvider

internal class PakeFailed : G6AuthResult(run {
    val first = (SeedProvider.value() xor 0x2d00).toShort()
    val second = (SeedProvider.value() xor 0xff8).toShort()
    RuntimeUtil.decodeString("", first, second)
})
