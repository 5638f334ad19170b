/*
 * Extension that joins a TxVersionResponse's major, minor, revision and build numbers in that
 * order, putting the same decoded separator between each pair.
 */
package com.fendaria.coresdk.transmitterG7.command.response

import kotlin.ExperimentalUnsignedTypes
import app.loader.RandomSource2
import app.loader.RuntimeUtil

@ExperimentalUnsignedTypes
fun TxVersionResponse.versionString(): String {
    val separator = RuntimeUtil.decodeString("", (RandomSource2.seed() xor 0x5446).toShort(), (RandomSource2.seed() xor 0x9028).toShort())
    return "$versionMajor$separator$versionMinor$separator$versionRevision$separator$versionBuild"
}
