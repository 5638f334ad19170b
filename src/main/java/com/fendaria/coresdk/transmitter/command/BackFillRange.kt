/*
 * Holds a start and end pair of unsigned values for a backfill range, with data-class equality and
 * a text form built around both values.
 */
package com.fendaria.coresdk.transmitter.command

import kotlin.ExperimentalUnsignedTypes
import app.loader.CodecUtils
import app.loader.CryptoUtils
import app.loader.SeedTable
import app.loader.TxReflectionUtil

@ExperimentalUnsignedTypes
internal data class BackFillRange(
    val start: UInt,
    val end: UInt
) {
    /**
     * Start and end are placed between three decoded text pieces.
     */
    override fun toString() = "${CryptoUtils.decodeText("", (SeedTable.seed() xor 0x600e).toShort())}$start${TxReflectionUtil.decodeRange("", (SeedTable.seed() xor 0x499a).toShort(), (SeedTable.seed() xor 0x350d).toShort())}$end${CodecUtils.decode("", (SeedTable.seed() xor 0xb41).toShort())}"
}
