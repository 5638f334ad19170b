/*
 * Reads the expiry of a three-part token: the middle part is URL-safe Base64-decoded into JSON
 * text, parsed, and one numeric claim in seconds becomes a Date. Both entry points send a fixed
 * selector through invokeDispatch to a private dispatch, whose remainder picks the branch, and
 * each caller casts the result to the type its branch returns. The split delimiter, error
 * messages, claim key and charset name are each built at run time from code units by CharCursor
 * and CodeUnitScheme. Failures typical of a bad token go to handleDecodeError, which logs them and
 * yields null.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.appinstancetokenmanager

import java.nio.charset.Charset
import java.util.Base64
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.EntropySource
import app.loader.QuietClientFactory
import app.loader.RandomSource2
import app.loader.ReflectiveHelper
import app.loader.SeedProvider

class AppInstanceTokenDecoderUtil {

    /**
     * Malformed input of the kinds handleDecodeError accepts gives null instead of an exception;
     * any other exception escapes, which the Throws annotation declares.
     */
    @Throws(Exception::class)
    fun decodeExpirationTime(jwtString: String): Date? {
        return invokeDispatch(79081, jwtString) as Date?
    }

    /**
     * Casts the dispatch result to String?, the type the Base64 branch returns.
     */
    private fun getJson(strEncoded: String): String? {
        return invokeDispatch(173979, strEncoded) as String?
    }

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        // The remainder of i by a divisor mixed with SeedProvider.value() chooses the branch, so a
        // selector only reaches its branch for the matching seed; any unmatched remainder returns
        // null.
        when (i % (1467996556 xor SeedProvider.value())) {
            1 -> {
                val jwtString = os[0] as String
                val res: Array<String> = arrayOf(
                    ReflectiveHelper.text(
                        "",
                        (RandomSource2.api() xor 0x7840).toShort()
                    )
                )
                // The token is split on one delimiter built at run time; any exception while
                // splitting ends the decode through handleDecodeError.
                val components = try {
                    jwtString.split(
                        *(res)
                    )
                } catch (e: Exception) {
                    return handleDecodeError(e)
                }
                // Exactly three parts are required; a two-part string, for example, gets an
                // IllegalArgumentException here, which handleDecodeError logs and turns into null.
                if (components.size != 3) {
                    // Builds the error message from its encoded code units
                    val s2 = (RandomSource2.api() xor 0x6e35).toShort()
                    val s3 = (RandomSource2.api() xor 0x38b7).toShort()
                    val messageCodes = IntArray(24)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val ch = cursor.next()
                        val scheme = CodeUnitScheme.of(ch)
                        messageCodes[index] =
                            scheme.encode(scheme.offset(ch) - ((index * s3.toInt()) xor s2.toInt()))
                        index += 1
                    }
                    return handleDecodeError(IllegalArgumentException(String(messageCodes, 0, index)))
                }
                // Only the middle part, index 1, is decoded; the first and last parts are never
                // read.
                val jwtSubJsonString: String? = try {
                    getJson(
                        components[1]
                    )
                } catch (e: Exception) {
                    return handleDecodeError(e)
                }
                // A null result from the decode step is reported the same way as a wrong part
                // count, as a logged IllegalArgumentException and a null Date.
                if (jwtSubJsonString == null) {
                    // Builds the error message from its encoded code units
                    val s2 = (EntropySource.value() xor 0x2fc3).toShort()
                    val messageCodes = IntArray(23)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val ch = cursor.next()
                        val scheme = CodeUnitScheme.of(ch)
                        val offset = scheme.offset(ch)
                        messageCodes[index] = scheme.encode(s2.toInt() + s2.toInt() + index + offset)
                        index += 1
                    }
                    return handleDecodeError(IllegalArgumentException(String(messageCodes, 0, index)))
                }
                // Text that is not a JSON object raises JSONException, which handleDecodeError
                // treats as an expected failure.
                val jwtSubJsonObject: JSONObject = try {
                    JSONObject(jwtSubJsonString)
                } catch (e: Exception) {
                    return handleDecodeError(e)
                }

                // Builds the claim key from its encoded code units
                val s2 = (EntropySource.value() xor 0x25f0).toShort()
                val s3 = (EntropySource.value() xor 0x7ef2).toShort()
                val keyCodes = IntArray(3)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    val offset = scheme.offset(ch)
                    val table = ReflectiveHelper.table
                    val mask = table[index % table.size].toInt() xor
                        (s2.toInt() + s2.toInt() + index * s3.toInt())
                    keyCodes[index] = scheme.encode(mask + offset)
                    index += 1
                }
                val claimKey = String(keyCodes, 0, index)

                // getLong throws JSONException when the key is absent or not convertible to a
                // number, which yields null; the value is in seconds, so 1000 becomes a Date
                // 1000000 ms after the epoch.
                return try {
                    val jwtExpirationTimeInSeconds: Long = jwtSubJsonObject.getLong(claimKey)
                    Date(jwtExpirationTimeInSeconds * 1000)
                } catch (e: Exception) {
                    handleDecodeError(e)
                }
            }

            3 -> {
                // The URL-safe decoder rejects '+' and '/' and throws IllegalArgumentException on
                // invalid input; trailing '=' padding is accepted but not required.
                val value = os[0] as String
                val decodedBytes: ByteArray? =
                    Base64.getUrlDecoder()
                        .decode(value)
                decodedBytes ?: return null
                val s =
                    (QuietClientFactory.value() xor 0x72d3)
                        .toShort()
                // Builds the charset name from its encoded code units
                val charsetCodes = IntArray(5)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme =
                        CodeUnitScheme.of(ch)
                    charsetCodes[index] = scheme.encode(scheme.offset(ch) - (s.toInt() xor index))
                    index += 1
                }
                // Charset.forName throws for an unknown or unsupported name; both exceptions are
                // IllegalArgumentException subclasses, so in the token path they are logged and
                // give null.
                val charset: Charset = Charset.forName(String(charsetCodes, 0, index))
                return String(decodedBytes, charset)
            }

            else -> {
                return null
            }
        }
    }

    // Failures expected for a malformed token are logged; any other failure propagates.
    private fun handleDecodeError(e: Exception): Date? {
        // NumberFormatException also passes, as a subclass of IllegalArgumentException; a
        // NullPointerException, for instance, is rethrown.
        if (e !is UnsupportedOperationException && e !is JSONException &&
            e !is ArrayIndexOutOfBoundsException && e !is IllegalArgumentException
        ) {
            throw e
        }
        e.printStackTrace()
        return null
    }

    /**
     * Callers pass the selector and the arguments that the chosen branch casts by position.
     */
    fun invokeDispatch(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }
}
