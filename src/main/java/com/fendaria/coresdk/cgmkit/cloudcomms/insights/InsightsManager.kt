/*
 * Fetches glucose-spike and pattern-insight data from secure endpoints and updates spike
 * notification settings. It implements IInsightsManager with four suspend calls that share one
 * flow. Each call rebuilds its log tag and messages from encoded text, logs the start, and sends
 * through the optional RequestSecureTransitManager. It then parses the response body with Gson,
 * logs the outcome with `apply`, and returns a Result. When no transit manager was supplied, the
 * network step is skipped and each call returns `Result.Failure` wrapping `OtherError`. The start
 * logging still happens first in that case.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.insights

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.Endpoint
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.GlucoseSpike
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsightRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.RequestSecureTransitManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.utils.BooleanToStringTypeAdapter
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.GsonBuilder

import codec.BaseKey
import codec.CharMapper
import codec.KeyedDecoder
import codec.LabelDecoder
import codec.LiteralDecoder
import codec.MaskKey
import codec.OffsetKey
import codec.PadKey
import codec.PhraseDecoder
import codec.SaltKey
import codec.ShiftKey
import codec.StepKey
import codec.StringCursor
import codec.StringUnmasker
import codec.TextDecoder
import codec.TextUnscrambler
import codec.TweakKey

/**
 * The transit manager defaults to null, and every method checks it with `?.let`. A null manager
 * gives a `Failure(OtherError)` in place of a request, so callers must handle that failure even
 * when the network itself is fine. `developerLogger` is required and used unconditionally before
 * any network work.
 */
class InsightsManager(
    @JvmField val requestSecureTransitManager: RequestSecureTransitManager? = null,
    @JvmField val developerLogger: IDeveloperLogger
) : IInsightsManager {
    /**
     * `TAG` is computed once, when the companion object is first initialised. The log calls in the
     * methods each build their own local `tag`.
     */
    companion object {
        // Protected strings are decoded at runtime from their encoded form.
        private val TAG: String = run {
            // The shift is derived as `(key xor constant)`, then bit-inverted, cut to 16 bits and
            // sign-extended back to Int. For example, if the xor gives 5, `inv()` gives -6, and
            // `toShort().toInt()` keeps -6.
            val shift = (BaseKey.value() xor 0x4f61).inv().toShort().toInt()
            val offset = (BaseKey.value() xor 0x2899).inv().toShort().toInt()
            // Capacity is fixed at 15. An encoded input yielding more than 15 characters would
            // throw ArrayIndexOutOfBoundsException at the write below.
            val chars = IntArray(15)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // Each character moves back by a position-dependent amount, `shift + index +
                // offset`. With shift 2 and offset 1, index 0 moves by 3 and index 3 moves by 6,
                // so equal input characters decode differently by position.
                chars[index] = mapper.fromValue(mapper.toValue(c) - (shift + index) - offset)
                index++
            }
            // Only the first `index` slots were written, so the string is cut to the decoded
            // length rather than the array size.
            String(chars, 0, index)
        }
    }

    /**
     * Returns the list of spikes. Network errors come back as Failure. An unparseable body or a
     * JSON null comes back as Success with an empty array, not as an error.
     */
    override suspend fun getSpikes(): Result<Array<GlucoseSpike>, SecureNetworkingResult.Error> {
        val tag = run {
            val shift = (MaskKey.value() xor 0x151b).inv().toShort().toInt()
            val chars = IntArray(15)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // This variant adds rather than subtracts: with shift 4, index 0 moves up by 12
                // and index 2 by 14.
                chars[index] = mapper.fromValue(mapper.toValue(c) + 3 * shift + index)
                index++
            }
            String(chars, 0, index)
        }
        val startMessage = run {
            val shift = (OffsetKey.value() xor 0x34a9).inv().toShort().toInt()
            val chars = IntArray(56)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // The key table is cycled by position, so with four keys index 5 uses `KEYS[1]`.
                // An empty table would make the modulo throw ArithmeticException.
                val key = KeyedDecoder.KEYS[index % KeyedDecoder.KEYS.size].toInt()
                // The adjustment is the cycled key xor'ed with `shift + index`, then subtracted
                // from the mapper value of the input character.
                chars[index] = mapper.fromValue(mapper.toValue(c) - (key xor (shift + index)))
                index++
            }
            String(chars, 0, index)
        }
        // The start message is logged before the null check on the transit manager, so it appears
        // even when no request is sent.
        developerLogger.d(tag, startMessage)

        // The `?.let` returns the whole when/apply/let chain. Only a null manager falls through to
        // the `?:` failure at the end.
        return requestSecureTransitManager?.let { secureTransitManager ->
            when (
                val result =
                    secureTransitManager.getSecureNetworkingResult(Endpoint.GetGlucoseSpikes, ByteArray(0))
            ) {
                is SecureNetworkingResult.SecureResponse -> {
                    try {
                        // An absent or empty response body is replaced with a decoded fallback
                        // text, so Gson always receives a string to parse.
                        val responseBody =
                            if (result.responseData?.decodeToString().isNullOrEmpty()) {
                                LiteralDecoder.decode(
                                    "",
                                    (BaseKey.value() xor 0x50f0).inv().toShort(),
                                    (BaseKey.value() xor 0x56de).inv().toShort()
                                )
                            } else {
                                result.responseData?.decodeToString()
                            }
                        // Gson maps the JSON array onto `Array<GlucoseSpike>`. A JSON `null` body
                        // yields a null array here, which the later `let` turns into an empty one.
                        Result.Success(JsonHelper.gsonWithNoAdapters.fromJson(responseBody, Array<GlucoseSpike>::class.java))
                    } catch (e: Exception) {
                        // A parse failure is reported as success with no value rather than as an
                        // error. The info log below then shows `null` for it.
                        Result.Success(null)
                    }
                }
                is SecureNetworkingResult.Error -> Result.Failure(result)
            }.apply {
                // `apply` only logs and returns the same Result unchanged, so logging cannot alter
                // what the caller gets. Failures log the error description; successes log the
                // parsed value.
                when (this) {
                    is Result.Failure -> developerLogger.e(
                        tag,
                        LabelDecoder.decode("", (PadKey.value() xor 0x4ec8).toShort()) + reason.description
                    )
                    is Result.Success -> developerLogger.i(
                        tag,
                        PhraseDecoder.decode("", (TweakKey.value() xor 0x2275).toShort()) + value
                    )
                }
            }.let {
                // A null success value, from a failed parse or a JSON null, becomes an empty array
                // so callers never see null. Failures pass through as they are.
                when (it) {
                    is Result.Failure -> it
                    is Result.Success -> Result.Success(it.value ?: arrayOf())
                }
            }
        } ?: Result.Failure(
            SecureNetworkingResult.Error.OtherError(
                Exception(KeyedDecoder.decode("", (ShiftKey.value() xor 0x3baa).toShort()))
            )
        )
    }

    /**
     * Sends the request as JSON and parses one SpikePatternInsight. Unlike `getSpikes`, a parse
     * exception here becomes `Failure(OtherError)` carrying that exception.
     */
    override suspend fun getSpikePatternInsight(request: SpikePatternInsightRequest): Result<SpikePatternInsight, SecureNetworkingResult.Error> {
        val tag = run {
            val shift = (ShiftKey.value() xor 0x4272).toShort().toInt()
            val chars = IntArray(15)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // The shift is doubled and the position added. With shift 3, index 0 moves up by 6
                // and index 1 by 7.
                chars[index] = mapper.fromValue(2 * shift + index + mapper.toValue(c))
                index++
            }
            String(chars, 0, index)
        }
        developerLogger.d(tag, StringUnmasker.unmask("", (BaseKey.value() xor 0xffffbec7.toInt()).toShort()))
        // The request is serialised once for this debug log and again for the request body below.
        // Both use the same no-adapter Gson, so the logged JSON matches what is sent.
        developerLogger.d(
            tag,
            KeyedDecoder.unmask("", (ShiftKey.value() xor 0x4508).toShort()) +
                JsonHelper.gsonWithNoAdapters.toJson(request)
        )

        return requestSecureTransitManager?.let { secureTransitManager ->
            val result =
                secureTransitManager.getSecureNetworkingResult(
                    Endpoint.SpikePatternInsight,
                    JsonHelper.gsonWithNoAdapters.toJson(request)
                )
            // The builder copies the no-adapter Gson configuration and adds
            // BooleanToStringTypeAdapter for both primitive and boxed Boolean fields during
            // response parsing.
            val gsonBuilder: GsonBuilder? =
                JsonHelper.gsonWithNoAdapters.newBuilder()
                    .registerTypeAdapter(Boolean::class.java, BooleanToStringTypeAdapter())
                    .registerTypeAdapter(Boolean::class.javaObjectType, BooleanToStringTypeAdapter())
                    .registerTypeAdapter(Boolean::class.java, BooleanToStringTypeAdapter())
            when (result) {
                is SecureNetworkingResult.SecureResponse -> {
                    try {
                        val responseBody =
                            if (result.responseData?.decodeToString().isNullOrEmpty()) {
                                // An absent or empty body is replaced with a decoded fallback text
                                // before parsing.
                                TextDecoder.restore("", (TweakKey.value() xor 0x5a0).toShort())
                            } else {
                                result.responseData?.decodeToString()
                            }
                        // A fresh Gson is built from the configured builder on each call. The
                        // no-adapter Gson is used only if the builder is null.
                        val gson = gsonBuilder?.create() ?: JsonHelper.gsonWithNoAdapters
                        Result.Success(gson.fromJson(responseBody, SpikePatternInsight::class.java))
                    } catch (e: Exception) {
                        // Malformed JSON or a type mismatch is wrapped as `OtherError`, so the
                        // Failure branch below logs its description.
                        Result.Failure(SecureNetworkingResult.Error.OtherError(e))
                    }
                }
                is SecureNetworkingResult.Error -> Result.Failure(result)
            }.apply {
                when (this) {
                    is Result.Failure -> {
                        val prefix = run {
                            val shift = (TweakKey.value() xor 0x2e57).toShort().toInt()
                            val offset = (TweakKey.value() xor 0x6c09).toShort().toInt()
                            val chars = IntArray(40)
                            val cursor = StringCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val c = cursor.next()
                                val mapper = CharMapper.of(c)
                                // Per character the adjustment is `shift + index - offset`. With
                                // shift 7 and offset 2, index 0 moves up by 5 and index 4 by 9.
                                chars[index] = mapper.fromValue(shift + index + mapper.toValue(c) - offset)
                                index++
                            }
                            String(chars, 0, index)
                        }
                        developerLogger.e(tag, prefix + reason.description)
                    }
                    is Result.Success -> developerLogger.i(
                        tag,
                        TextUnscrambler.decode(
                            "",
                            (SaltKey.value() xor 0x3e18).toShort(),
                            (SaltKey.value() xor 0x5c34).toShort()
                        ) + value
                    )
                }
            }
        } ?: Result.Failure(
            SecureNetworkingResult.Error.OtherError(
                Exception(
                    TextDecoder.decode(
                        "",
                        (SaltKey.value() xor 0x5bce).toShort(),
                        (SaltKey.value() xor 0x3791).toShort()
                    )
                )
            )
        )
    }

    /**
     * Same flow as the spike-pattern call, against the recurring-low endpoint, returning a
     * LowPatternInsight.
     */
    override suspend fun getLowPatternInsight(request: LowPatternRequest): Result<LowPatternInsight, SecureNetworkingResult.Error> {
        val tag = run {
            val shift = (OffsetKey.value() xor 0x5230).inv().toShort().toInt()
            val chars = IntArray(15)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // With shift 2, index 0 moves up by 6 and index 5 by 11.
                chars[index] = mapper.fromValue(3 * shift + index + mapper.toValue(c))
                index++
            }
            String(chars, 0, index)
        }
        val startMessage = run {
            val shift = (StepKey.value() xor 0x5089).toShort().toInt()
            val chars = IntArray(31)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                val key = KeyedDecoder.KEYS[index % KeyedDecoder.KEYS.size].toInt()
                // Same cycled-key scheme as in `getSpikes`: the key at `index % KEYS.size`, xor'ed
                // with `shift + index`, is subtracted.
                chars[index] = mapper.fromValue(mapper.toValue(c) - (key xor (shift + index)))
                index++
            }
            String(chars, 0, index)
        }
        // Two debug lines precede the request, the start message and then a prefix followed by the
        // request JSON.
        developerLogger.d(tag, startMessage)
        developerLogger.d(
            tag,
            LiteralDecoder.decode(
                "",
                (ShiftKey.value() xor 0x68a6).toShort(),
                (ShiftKey.value() xor 0x7744).toShort()
            ) + JsonHelper.gsonWithNoAdapters.toJson(request)
        )

        return requestSecureTransitManager?.let { secureTransitManager ->
            val result =
                secureTransitManager.getSecureNetworkingResult(
                    Endpoint.RecurringLowInsightEndpoint,
                    JsonHelper.gsonWithNoAdapters.toJson(request)
                )
            // This builder starts from the calculated-time Gson configuration rather than the
            // no-adapter one, so time fields in the response are parsed with that adapter. The
            // Boolean adapters are added on top.
            val gsonBuilder: GsonBuilder? =
                JsonHelper.gsonWithCalculatedTimeAdapter.create().newBuilder()
                    .registerTypeAdapter(Boolean::class.java, BooleanToStringTypeAdapter())
                    .registerTypeAdapter(Boolean::class.javaObjectType, BooleanToStringTypeAdapter())
                    .registerTypeAdapter(Boolean::class.java, BooleanToStringTypeAdapter())
            when (result) {
                is SecureNetworkingResult.SecureResponse -> {
                    try {
                        val responseBody =
                            if (result.responseData?.decodeToString().isNullOrEmpty()) {
                                PhraseDecoder.decode("", (OffsetKey.value() xor 0xa39).inv().toShort())
                            } else {
                                result.responseData?.decodeToString()
                            }
                        val gson = gsonBuilder?.create() ?: JsonHelper.gsonWithNoAdapters
                        // Parse failures are caught below and returned as `Failure(OtherError)`,
                        // as in the spike-pattern call.
                        Result.Success(gson.fromJson(responseBody, LowPatternInsight::class.java))
                    } catch (e: Exception) {
                        Result.Failure(SecureNetworkingResult.Error.OtherError(e))
                    }
                }
                is SecureNetworkingResult.Error -> Result.Failure(result)
            }.apply {
                when (this) {
                    is Result.Failure -> developerLogger.e(
                        tag,
                        KeyedDecoder.decode("", (OffsetKey.value() xor 0x7cbd).inv().toShort()) + reason.description
                    )
                    is Result.Success -> {
                        val prefix = run {
                            val shift = (ShiftKey.value() xor 0x26dd).toShort().toInt()
                            val chars = IntArray(46)
                            val cursor = StringCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val c = cursor.next()
                                val mapper = CharMapper.of(c)
                                // Subtracts `3 * shift + index`: with shift 1, index 0 moves down
                                // by 3 and index 2 by 5.
                                chars[index] = mapper.fromValue(mapper.toValue(c) - (3 * shift + index))
                                index++
                            }
                            String(chars, 0, index)
                        }
                        developerLogger.i(tag, prefix + value)
                    }
                }
            }
        } ?: run {
            // Reached only when no transit manager was supplied. The decoded message becomes the
            // exception text inside `OtherError`.
            val message = run {
                val base = (StepKey.value() xor 0x48).toShort().toInt()
                val step = (StepKey.value() xor 0x4ec2).toShort().toInt()
                val chars = IntArray(37)
                val cursor = StringCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val c = cursor.next()
                    val mapper = CharMapper.of(c)
                    val key = KeyedDecoder.KEYS[index % KeyedDecoder.KEYS.size].toInt()
                    // The adjustment is the cycled key xor'ed with `2 * base + index * step`. With
                    // base 1 and step 2, index 3 uses 8 before the xor.
                    chars[index] = mapper.fromValue((key xor (2 * base + index * step)) + mapper.toValue(c))
                    index++
                }
                String(chars, 0, index)
            }
            Result.Failure(SecureNetworkingResult.Error.OtherError(Exception(message)))
        }
    }

    /**
     * Sends both notification flags as a two-entry JSON object and returns the server reply parsed
     * as a String.
     */
    override suspend fun updateSpikeNotificationSettings(
        inAppNotificationsEnabled: Boolean,
        osNotificationsEnabled: Boolean
    ): Result<String, SecureNetworkingResult.Error> {
        val tag = run {
            val shift = (ShiftKey.value() xor 0x37a0).toShort().toInt()
            val chars = IntArray(15)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // With shift 2, index 0 moves down by 6 and index 1 by 7.
                chars[index] = mapper.fromValue(mapper.toValue(c) - (3 * shift + index))
                index++
            }
            String(chars, 0, index)
        }
        developerLogger.d(tag, TextUnscrambler.unscramble("", (MaskKey.value() xor 0x373d).inv().toShort()))
        val inAppKey = run {
            val base = (OffsetKey.value() xor 0x11e9).inv().toShort().toInt()
            val step = (OffsetKey.value() xor 0x448a).inv().toShort().toInt()
            val chars = IntArray(31)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // The position term is `(index * step) xor base`. With step 3 and base 5, index 2
                // gives 6 xor 5 = 3, so that character moves down by 3.
                chars[index] = mapper.fromValue(mapper.toValue(c) - ((index * step) xor base))
                index++
            }
            String(chars, 0, index)
        }
        val osKey = run {
            val shift = (StepKey.value() xor 0x65b4).toShort().toInt()
            val chars = IntArray(28)
            val cursor = StringCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val mapper = CharMapper.of(c)
                // Adds `shift + index`: with shift 4, index 0 moves up by 4 and index 3 by 7.
                chars[index] = mapper.fromValue(shift + index + mapper.toValue(c))
                index++
            }
            String(chars, 0, index)
        }
        // The two decoded names become the JSON field names for the flags. If they decoded to the
        // same text, the map would keep only the second value.
        val requestBody =
            mutableMapOf<String, Boolean>(
                inAppKey to inAppNotificationsEnabled,
                osKey to osNotificationsEnabled
            )

        // The map is serialised with the no-adapter Gson, so the Booleans are sent as JSON
        // booleans, not strings.
        return requestSecureTransitManager?.let { secureTransitManager ->
            when (
                val result =
                    secureTransitManager.getSecureNetworkingResult(
                        Endpoint.UpdateSpikeNotificationSettings,
                        JsonHelper.gsonWithNoAdapters.toJson(requestBody)
                    )
            ) {
                is SecureNetworkingResult.SecureResponse -> {
                    try {
                        val responseBody =
                            if (result.responseData?.decodeToString().isNullOrEmpty()) {
                                // Fallback body used when the response is absent or empty. It is
                                // built with the same base/step xor scheme, applied additively.
                                val base = (StepKey.value() xor 0x1c62).toShort().toInt()
                                val step = (StepKey.value() xor 0x68d3).toShort().toInt()
                                val chars = IntArray(7)
                                val cursor = StringCursor("")
                                var index = 0
                                while (cursor.hasNext()) {
                                    val c = cursor.next()
                                    val mapper = CharMapper.of(c)
                                    chars[index] = mapper.fromValue(((index * step) xor base) + mapper.toValue(c))
                                    index++
                                }
                                String(chars, 0, index)
                            } else {
                                result.responseData?.decodeToString()
                            }
                        // The body must be a JSON string literal or JSON null. Any other JSON
                        // shape makes Gson throw, and the catch below turns that into
                        // `Failure(OtherError)`.
                        Result.Success(JsonHelper.gsonWithNoAdapters.fromJson(responseBody, String::class.java))
                    } catch (e: Exception) {
                        Result.Failure(SecureNetworkingResult.Error.OtherError(e))
                    }
                }
                is SecureNetworkingResult.Error -> Result.Failure(result)
            }.apply {
                when (this) {
                    is Result.Failure -> developerLogger.e(
                        tag,
                        TextDecoder.restore("", (ShiftKey.value() xor 0x79aa).toShort()) + reason.description
                    )
                    is Result.Success -> {
                        val prefix = run {
                            val shift = (ShiftKey.value() xor 0x2911).toShort().toInt()
                            val offset = (ShiftKey.value() xor 0x6e7e).toShort().toInt()
                            val chars = IntArray(47)
                            val cursor = StringCursor("")
                            var index = 0
                            while (cursor.hasNext()) {
                                val c = cursor.next()
                                val mapper = CharMapper.of(c)
                                // Per character the adjustment is `shift + index - offset`, as in
                                // the spike-pattern failure prefix.
                                chars[index] = mapper.fromValue(shift + index + mapper.toValue(c) - offset)
                                index++
                            }
                            String(chars, 0, index)
                        }
                        developerLogger.i(tag, prefix + value)
                    }
                }
            }
        } ?: run {
            // Reached only when no transit manager was supplied. The decoded text becomes the
            // message of the wrapped exception.
            val message = run {
                val shift = (TweakKey.value() xor 0x5e16).toShort().toInt()
                val offset = (TweakKey.value() xor 0x832).toShort().toInt()
                val chars = IntArray(37)
                val cursor = StringCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val c = cursor.next()
                    val mapper = CharMapper.of(c)
                    // Subtracts `shift + index + offset`. With shift 1 and offset 2, index 0 moves
                    // down by 3 and index 4 by 7.
                    chars[index] = mapper.fromValue(mapper.toValue(c) - (shift + index) - offset)
                    index++
                }
                String(chars, 0, index)
            }
            Result.Failure(SecureNetworkingResult.Error.OtherError(Exception(message)))
        }
    }
}
