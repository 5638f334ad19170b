/*
 * Parses a 17-byte challenge record: byte 0 is the opcode, bytes 1 to 8 the hash and bytes 9 to 16
 * the data. validate is the checked entry point, rejecting a wrong length first and a wrong opcode
 * second, and only then building an AuthChallenge and pairing it with the caller's challengeHash
 * in an AuthChallengeResponse.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

import com.fendaria.coresdk.transmitterG7.auth.AuthError
import com.fendaria.coresdk.transmitterG7.auth.AuthOpCodes
import com.fendaria.coresdk.transmitterG7.auth.BadOpCode
import com.fendaria.coresdk.transmitterG7.auth.InvalidRecordSize
import com.fendaria.coresdk.transmitterG7.util.Err
import com.fendaria.coresdk.transmitterG7.util.Ok
import com.fendaria.coresdk.transmitterG7.util.Result

// self.op = bytes[0]
// self.tx_challenge_hash = bytes[1:9]
// self.tx_challenge_data = bytes[9:17]
class AuthChallenge(responseData: ByteArray) {

    /**
     * Inclusive range 1..8 yields exactly 8 bytes; the constructor does no length check, so a
     * short array makes sliceArray throw.
     */
    val hash: ByteArray = responseData.sliceArray(1..CHALLENGE_DATA_SIZE)
    val data: ByteArray = responseData.sliceArray(CHALLENGE_DATA_SIZE + 1..EXPECTED_RECORD_SIZE - 1)

    var key: ByteArray = ByteArray(0)

    companion object {
        const val EXPECTED_RECORD_SIZE = 17

        const val CHALLENGE_DATA_SIZE = 8

        /**********************************************************************

        Return the authentication result

        Returns Err(BadOpCode) if the record's opcode is not a challenge
        Returns Err(InvalidRecordSize) if the record's length is invalid

         */
        fun validate(
            responseData: ByteArray,
            challengeHash: ByteArray
        ): Result<AuthChallengeResponse, AuthError> {
            return when {
                // Length is tested before first(), so an empty array yields InvalidRecordSize
                // instead of first() throwing.
                responseData.size != EXPECTED_RECORD_SIZE -> {
                    Err(InvalidRecordSize())
                }
                responseData.first() != AuthOpCodes.ChallengeReply.value -> {
                    Err(BadOpCode())
                }
                else -> {
                    Ok(
                        AuthChallengeResponse(
                            AuthChallenge(
                                responseData,
                            ),
                            challengeHash,
                        )
                    )
                }
            }
        }

    }
}
