/*
 * Fetches session keys for a session and hardware ID through SecureNetworkManager and turns each
 * network outcome into a SessionKeyResult success or typed error, logging one message per outcome.
 * fetchSessionKeys runs the request inside withTimeoutOrNull with the caller's timeout, while the
 * request itself gets a fixed 8000 ms limit. A `when` over the result type picks the error kind,
 * and a null from the timeout wrapper becomes a Timeout error. Log tag and message prefixes are
 * rebuilt at runtime from seed values combined with constants.
 */
package com.fendaria.coresdk.cgmkit.sessionkeymanager

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.SecureNetworkManager
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import java.util.UUID
import kotlinx.coroutines.withTimeoutOrNull
import app.loader.CharCodec
import app.loader.CodePointCursor
import app.loader.DualKeyDecoder
import app.loader.KeySeed
import app.loader.KeyedDecoder
import app.loader.MaskSeed
import app.loader.OffsetDecoder
import app.loader.PairDecoder
import app.loader.RuntimeSeed
import app.loader.ShiftSeed
import app.loader.XorDecoder

/**
 * Keeps no mutable state beyond its two injected collaborators, so each fetchSessionKeys call is
 * independent of earlier ones.
 */
class PKISessionKeyProvider(
    private val developerLogger: IDeveloperLogger,
    private val secureNetworkManager: SecureNetworkManager
): ISessionKeyProvider {

    companion object {
        // Decoded from an encoded literal when the class is initialised
        private val LOG_TAG: String = run {
            // The xor result is cut to 16 bits and sign-extended by toShort().toInt(), so the seed
            // lies in -32768..32767; for example 0x00018001 becomes 0x8001, which is -32767.
            val seed = (RuntimeSeed.value() xor 0xffff80d5.toInt()).toShort().toInt()
            // The literal may hold at most 21 code points; a longer one makes the write into codes
            // throw ArrayIndexOutOfBoundsException.
            val codes = IntArray(21)
            val cursor = CodePointCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = CharCodec.forCodePoint(codePoint)
                // Each code point is moved down by three times the seed plus its position; with
                // seed 2 at index 4 the value drops by 10.
                codes[index] = codec.encode(codec.decode(codePoint) - (seed + seed + seed + index))
                index++
            }
            // Only the first index slots were filled, so the string is built from those alone and
            // trailing zeros are left out.
            String(codes, 0, index)
        }
        /**
         * Passed to the network call on every request, separately from the caller's timeoutMillis,
         * so whichever limit runs out first decides which timeout path is taken.
         */
        private const val SESSION_KEYS_TIMEOUT_MILLIS = 8000L
    }
    override suspend fun fetchSessionKeys(sessionId: UUID, hardwareId: UUID, timeoutMillis: Long): SessionKeyResult {
        // If timeoutMillis elapses, withTimeoutOrNull cancels the block and yields null, and the
        // run branch at the end handles it; a value of zero or less gives null at once.
        return withTimeoutOrNull(timeoutMillis) {
            // The hardware ID bytes go out Base64URL-encoded, and the Long timeout is narrowed to
            // Int for this call.
            when(val sessionKeysResult = secureNetworkManager.getSessionKeys(sessionId, Base64URLHelper.encodeToString(hardwareId.toByteArray()), SESSION_KEYS_TIMEOUT_MILLIS.toInt())) {
                is SecureNetworkResult.SessionKeyResponse -> {
                    // The result takes the session ID and three keys from the response but the
                    // hardwareId the caller passed, not one from the server.
                    SessionKeyData(
                        sessionKeysResult.sessionKeys.sessionId,
                        sessionKeysResult.sessionKeys.sessionEncryptionKey,
                        sessionKeysResult.sessionKeys.sessionDecryptionKey,
                        sessionKeysResult.sessionKeys.sessionSigningKey,
                        hardwareId)
                        .let {
                            // Decode the message prefix from its encoded literal
                            val mask = (RuntimeSeed.value() xor 0xffff8c7b.toInt()).toShort().toInt()
                            // Room for up to 32 code points; a longer literal would overflow this
                            // array.
                            val codes = IntArray(32)
                            val cursor = CodePointCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val codePoint = cursor.next()
                                val codec = CharCodec.forCodePoint(codePoint)
                                val keys = KeyedDecoder.KEYS
                                // The key table index wraps with modulo, and (mask and index) +
                                // (mask or index) always equals mask + index; with mask 5 and
                                // index 3 that is 1 + 7 = 8.
                                codes[index] = codec.encode(codec.decode(codePoint) - (keys[index % keys.size].toInt() xor ((mask and index) + (mask or index))))
                                index++
                            }
                            // The session ID logged comes from the built SessionKeyData, which is
                            // the server's ID.
                            developerLogger.i(LOG_TAG, "${String(codes, 0, index)}${it.sessionId}")
                            return@withTimeoutOrNull SessionKeyResult.Success(it)
                        }
                }
                is SecureNetworkResult.NetworkResult.Error.AuthError -> {
                    developerLogger.w(LOG_TAG, DualKeyDecoder.decode("", (KeySeed.value() xor 0x3a3d).toShort(), (KeySeed.value() xor 0x7a0).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Authentication,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.NetworkResult.Error.TimeoutError -> {
                    // Decode the message prefix from its encoded literal
                    val mask = (MaskSeed.value() xor 0x5e1).toShort().toInt()
                    val codes = IntArray(54)
                    val cursor = CodePointCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val codePoint = cursor.next()
                        val codec = CharCodec.forCodePoint(codePoint)
                        // The shift is mask xor position; with mask 6 at index 3 each code drops
                        // by 5.
                        codes[index] = codec.encode(codec.decode(codePoint) - (mask xor index))
                        index++
                    }
                    // Timeouts are logged at warning level, like auth errors, while the other
                    // failures below use error level.
                    developerLogger.w(LOG_TAG, String(codes, 0, index) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Timeout,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.NetworkResult.Error -> {
                    // This general Error branch must stay after AuthError and TimeoutError,
                    // because `when` takes the first match and those two cases would otherwise be
                    // reported as Networking.
                    developerLogger.e(LOG_TAG, XorDecoder.decode("", (KeySeed.value() xor 0x2c95).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Networking,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.RequestConstructionError -> {
                    // Request construction, signed message construction and signed message parsing
                    // failures all map to Processing with the same prefix call, so their logs
                    // differ only in the description.
                    developerLogger.e(LOG_TAG, KeyedDecoder.decodeKeyed("", (RuntimeSeed.value() xor 0xffffa3ef.toInt()).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Processing,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.SignedMessageConstructionError -> {
                    developerLogger.e(LOG_TAG, KeyedDecoder.decodeKeyed("", (RuntimeSeed.value() xor 0xffffa3ef.toInt()).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Processing,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.SignedMessageParsingError -> {
                    developerLogger.e(LOG_TAG, KeyedDecoder.decodeKeyed("", (RuntimeSeed.value() xor 0xffffa3ef.toInt()).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Processing,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                is SecureNetworkResult.SessionKeyError -> {
                    // SessionKeyError also maps to Processing but builds its prefix with
                    // decodeSalted and a different seed constant.
                    developerLogger.e(LOG_TAG, KeyedDecoder.decodeSalted("", (KeySeed.value() xor 0x1309).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Processing,
                        sessionKeysResult.cause,
                        sessionKeysResult.description)
                }
                else -> {
                    // Any other result type lands here as Networking with a null cause, since only
                    // its description is used.
                    developerLogger.e(LOG_TAG, OffsetDecoder.decode("", (KeySeed.value() xor 0x46f7).toShort(), (KeySeed.value() xor 0x5a1c).toShort()) + sessionKeysResult.description)
                    return@withTimeoutOrNull SessionKeyResult.Error(SessionKeyResult.ErrorType.Networking, null, sessionKeysResult.description)
                }
            }
        } ?: run {
            // Reached only when the outer timeout yields null; no network description exists, so
            // the log message and the returned description are both built here.
            developerLogger.e(LOG_TAG, KeyedDecoder.decodeMasked("", (KeySeed.value() xor 0x187d).toShort()))
            // Unlike the inner TimeoutError branch, this Timeout error has no cause, which lets
            // callers tell the two timeout paths apart.
            return SessionKeyResult.Error(SessionKeyResult.ErrorType.Timeout, null, PairDecoder.decodeWithKeys("", (ShiftSeed.value() xor 0x67f).toShort(), (ShiftSeed.value() xor 0x57c2).toShort()))
        }
    }
}
