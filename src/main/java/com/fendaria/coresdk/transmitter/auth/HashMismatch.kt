/*
 * Declares a hash-mismatch outcome whose message ElfUtils.decodeSingle produces again for each
 * instance.
 */
package com.fendaria.coresdk.transmitter.auth

import app.loader.ElfUtils
import app.loader.RandomSource

internal class HashMismatch : G6AuthResult(ElfUtils.decodeSingle("", (RandomSource.value() xor 0x7a8b).toShort()))
