/*
 * Single-bit masks for testing UShort flag words with a bitwise and.
 */
package com.fendaria.coresdk.transmitter.command

@ExperimentalUnsignedTypes
object Flags {
    val dataStreamSupport: UShort = 0x0001u // | Bit 0
    val predictiveEgvSupportMask: UShort = 0x0002u // | Bit 1
    val egvGeneratedByBG: UShort = 0x4000u // | Bit 14
}
