/*
 * Validates a three-byte status reply and exposes its authentication, bonding and failure fields.
 * validate checks the size first, then the opcode. A failed check returns a DisplayChallengeError
 * wrapping InvalidRecordSize or BadOpCode, and a passing reply returns a DisplayChallenge that
 * reads its fields from the bytes. Both the companion and the instance route their calls through a
 * dispatch keyed on a seed-derived selector.
 */
package com.fendaria.coresdk.transmitter.auth

import com.fendaria.coresdk.transmitter.AuthFailureCode
import app.loader.SeedProvider

class DisplayChallenge(data: ByteArray): ChallengeResult() {

    /**
     * True only when the byte is exactly 1, so values such as 2 or 255 read as false.
     */
    val authenticated: Boolean = data[1].toInt() == 1
    val bonded: Boolean = data[2].toInt() == 1
    /**
     * toUByte makes a byte of -1 arrive as 255 rather than as a negative value.
     */
    val failureCode: AuthFailureCode = AuthFailureCode.get(data[2].toUByte())

    private fun dispatch(i: Int, vararg args: Any?): Any? = when (i % (SeedProvider.seed() xor 0x5748C38C)) {
        1 -> {
            authenticated
        }
        2 -> {
            bonded
        }
        3 -> {
            failureCode
        }
        else -> null
    }

    companion object {
        const val CHALLENGE_RESPONSE_SIZE = 3

        private fun dispatch(i: Int, vararg args: Any?): Any? = when (i % (SeedProvider.seed() xor 0x5748C38C)) {
            1 -> {
                val responseData = args[0] as ByteArray
                // Size is checked before the opcode because first() would throw on an empty array.
                // A 4-byte reply, for example, is reported as InvalidRecordSize.
                val c = responseData.isEmpty() || (responseData.count() != CHALLENGE_RESPONSE_SIZE)
                when {
                    c -> DisplayChallengeError(InvalidRecordSize())
                    responseData.first() != AuthOpCodes.StatusReply.value -> DisplayChallengeError(BadOpCode())
                    else -> DisplayChallenge(responseData)
                }
            }
            else -> null
        }

        fun validate(responseData: ByteArray) = dispatch(347953, responseData) as ChallengeResult

        operator fun invoke(i: Int, vararg args: Any?) = dispatch(i, *args)
    }

    operator fun invoke(i: Int, vararg args: Any?) = dispatch(i, *args)
}
