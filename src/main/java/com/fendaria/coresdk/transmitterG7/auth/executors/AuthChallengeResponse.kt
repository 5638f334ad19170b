/*
 * Pairs a parsed AuthChallenge with the challenge hash supplied to validate, overriding equality,
 * hashing and text form. toString concatenates a prefix from TxReflectionUtil.decode, the
 * challenge, a separator decoded locally from a cursor, the hash's content text and a suffix from
 * SensorDataUtils.decode, each decoder driven by values drawn from a seed source.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource
import app.loader.SeedRandom
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.StringDecoder
import app.loader.TxReflectionUtil

data class AuthChallengeResponse(val challenge: AuthChallenge, val challengeHash: ByteArray) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is AuthChallengeResponse &&
                challenge == other.challenge &&
                challengeHash == other.challengeHash
        }
    }
    override fun hashCode(): Int {
        var result: Int = challenge.hashCode()
        // Folds the array's content hash into the challenge's hash with multiplier 31; challenge
        // hash 2 and content hash 5 give 67.
        result = 31 * result + challengeHash.contentHashCode()
        return result
    }
    override fun toString(): String {
        val hashText = challengeHash.contentToString()
        val prefix = TxReflectionUtil.decode(
            "",
            (SeedTable.next() xor 18870).toShort(),
            (SeedTable.next() xor 29180).toShort()
        )
        val seed = (RandomSource.next() xor 0x18a).toShort().toInt()
        val codes = IntArray(16)
        val cursor = CharCursor("")
        var i = 0
        // Decode the separator one code unit at a time
        while (cursor.hasNext()) {
            val code = cursor.next()
            codes[i] = CodeUnitScheme.forCode(code).run {
                val offset = offsetOf(code)
                val key = StringDecoder.keys[i % StringDecoder.keys.size].toInt()
                // Each character is offset minus key xor (seed + i); offset 100, key 5, seed 0 and
                // i 1 give 96.
                toChar(offset - (key xor (seed + i)))
            }
            i++
        }
        return prefix +
            challenge +
            String(codes, 0, i) +
            hashText +
            SensorDataUtils.decode(
                "",
                (SeedRandom.next() xor 0xFFFFB866.toInt()).toShort(),
                (SeedRandom.next() xor 0XFFFFCA16.toInt()).toShort()
            )
    }
}
