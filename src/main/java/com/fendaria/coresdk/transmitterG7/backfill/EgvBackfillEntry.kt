/*
 * Builds one EGV backfill record from a nine-byte payload plus a sequence number and transmitter
 * time that the caller supplies. The payload is wrapped in a buffer and read field by field in
 * byte order, and the reading is masked down to twelve bits.
 */
package com.fendaria.coresdk.transmitterG7.backfill

import com.fendaria.coresdk.transmitterG7.util.ByteBufferUtil
import com.fendaria.coresdk.transmitterG7.util.getInt8
import com.fendaria.coresdk.transmitterG7.util.getUInt16
import com.fendaria.coresdk.transmitterG7.util.getUInt32
import com.fendaria.coresdk.transmitterG7.util.getUInt8
import app.loader.CipherHelper
import app.loader.SeedGenerator

data class EgvBackfillEntry(
    val sequenceNumber: UInt,
    val txTime: Int,
    val txTimeSeconds: UInt,
    val egvValue: UShort,
    val trend: UByte,
    val displayOnly: UByte,
    val passFailInfo: Byte
) {

    companion object {

        internal fun fromPayload(payload: ByteArray, sequenceNumber: UInt, txTime: Int): EgvBackfillEntry {
            // A payload that is not exactly nine bytes throws IllegalStateException, and Kotlin
            // runs the message block only when that happens.
            check(payload.size == 9) {
                // The error message is decoded at runtime
                val firstKey = (SeedGenerator.value() xor 0xffff949a.toInt()).toShort()
                val seed = SeedGenerator.value()
                CipherHelper.decode(
                    "\u000f3/,3f,&-/'%m",
                    firstKey,
                    ((seed.inv() and 0x42e3.inv()) or (0x42e3 and seed)).toShort()
                )
            }
            // Each read below starts where the previous one ended, so the order of the reads must
            // match the byte offsets.
            val buffer = ByteBufferUtil.wrapBuffer(payload)

            // Payload bytes 0 - 3
            val txTimeSeconds = buffer.getUInt32()

            // Payload bytes 4 - 5, lower 12 bits hold the reading
            val unfilteredShort = buffer.getUInt16()
            // Masking keeps the low twelve bits, so a raw word of 0xF123 gives 0x0123, which is
            // 291.
            val readingSignal = (unfilteredShort and 0x0FFF.toUShort())

            // Payload byte 6
            val trend = buffer.getUInt8()

            // Payload byte 7
            val passFailInfo = buffer.getUInt8()

            // Payload byte 8
            val displayOnly = buffer.getInt8()

            return EgvBackfillEntry(
                sequenceNumber, txTime, txTimeSeconds, readingSignal, trend, passFailInfo, displayOnly
            )
        }
    }
}
