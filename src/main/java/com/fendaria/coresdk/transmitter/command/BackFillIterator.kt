/*
 * Decodes a backfill byte stream into G6Reading objects, one record per call to next. Bytes 0 to 3
 * hold a base timestamp. Each later 8-byte record holds a 32-bit glucose time, a 16-bit word
 * packing the glucose value with a vDEV field, an algorithm-state byte and a trend byte. The
 * mutable offset and timestamp carry position and count between calls, so readings come out in
 * stream order. Each reading is also sent to the developer logger.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.G6AlgorithmState
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.log.DeveloperLogger
import com.fendaria.coresdk.transmitter.util.ByteBufferUtil
import kotlin.ExperimentalUnsignedTypes
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource2
import app.loader.ReflectLoader
import app.loader.SeedGenerator

/**
 * Iterates over readings in the backfillStream.
 */
@ExperimentalUnsignedTypes
internal class BackFillIterator(
    private val currentEgv: G6Reading,
    private val backfillStream: ByteArray,
    private val developerLogger: IDeveloperLogger = DeveloperLogger()
) : Iterator<G6Reading> {

    /**
     * Starts at 4 because the first four bytes hold the base timestamp, which is read separately
     * from position 0.
     */
    private var offset = 4
    /**
     * Long.MIN_VALUE marks that the base timestamp has not been read yet. The first call loads it
     * and each later call adds 1, so the third reading gets base + 2.
     */
    private var timestamp = Long.MIN_VALUE

    override fun next(): G6Reading {
        return nextReading()
    }

    private fun nextReading(): G6Reading {
        timestamp =
            if (timestamp == Long.MIN_VALUE)
                with(ByteBufferUtil) { backfillStream.getUInt32(0) }
            else
                timestamp + 1
        val glucoseTime = with(ByteBufferUtil) { backfillStream.getUInt32(offset) }.toLong()
        val glucoseVDEV = with(ByteBufferUtil) { backfillStream.getUInt16(offset + 4) }.toLong()

        // The low 10 bits are the glucose value and the top 6 bits are vDEV, kept unshifted in
        // reserved. For example, word 0x0C7B gives a value of 123 and a vDEV of 0x0C00.
        val glucoseValue = (glucoseVDEV and 0x03FF).toUShort()
        val vDEV = (glucoseVDEV and 0xFC00).toUShort()
        val glucoseAlgorithmState = G6AlgorithmState.get(backfillStream[offset + 6])
        val glucoseTrend = backfillStream[offset + 7]
        // Moves past this 8-byte record so that the next call and hasNext see the following one.
        offset += 8

        val newReading = G6Reading(
            glucoseTime = glucoseTime.toUInt(),
            backfillTimestamp = timestamp.toUInt(),
            glucoseValue = glucoseValue.toUInt(),
            algorithmState = glucoseAlgorithmState,
            trend = glucoseTrend,
            glucoseFlags = 13,
            sessionStartTime = when {
                // Readings older than the current session start are outside the session.
                glucoseTime >= currentEgv.sessionStartTime.toLong() -> {
                    currentEgv.sessionStartTime
                }
                else -> {
                    TxTimeResponse.NOT_IN_SESSION_VALUE
                }
            },
            reserved = vDEV
        )

        // Builds the log message prefix from its encoded form.
        val messageKey = (SeedGenerator.seed() xor 0x6821).toShort()
        val messageShift = (SeedGenerator.seed() xor 0x627b).toShort()
        val messageCodes = IntArray(32)
        val messageCursor = CharCursor("")
        var messageLength = 0
        while (messageCursor.hasNext()) {
            val unit = messageCursor.nextChar()
            val scheme = CodeUnitScheme.forUnit(unit)
            // Each unit from the cursor is mapped through its scheme, shifted by the key plus its
            // index minus the shift.
            messageCodes[messageLength] =
                scheme.fromValue(messageKey + messageLength + scheme.toValue(unit) - messageShift)
            messageLength++
        }
        // The log line is the built prefix followed by the reading's toString.
        val message = String(messageCodes, 0, messageLength) + newReading
        developerLogger.d(
            ReflectLoader.decode(
                "",
                (RandomSource2.seed() xor 0xc750).toShort(),
                (RandomSource2.seed() xor 0x3b39).inv().toShort()
            ),
            message
        )
        return newReading
    }

    /**
     * Returns true while any byte remains at or after offset. It compares only against the array
     * size.
     */
    override fun hasNext(): Boolean = offset < backfillStream.size

}
