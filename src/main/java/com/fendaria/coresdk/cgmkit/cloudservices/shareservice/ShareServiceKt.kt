/*
 * Parses a display-time string into a java.util.Date with a DateTimeFormatter assembled on each
 * call from a leading pattern, an optional millisecond fraction and a trailing pattern. Each
 * pattern string comes from a character-shifting loop. dateFromDisplayTimeG6 hands its receiver to
 * dispatch, which builds the formatter, runs the parse through three helper calls and wraps any
 * failure in a DateTimeParseException that keeps the original text.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import com.fendaria.coresdk.cgmkit.alertsservice.alerts.`Alert$$ExternalSyntheticApiModelOutline3`
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.extensions.`StringExtensionsKt$$ExternalSyntheticApiModelOutline1`
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.extensions.`StringExtensionsKt$$ExternalSyntheticApiModelOutline2`
import decoding.CharCursor
import app.loader.CodeUnitScheme
import app.loader.LongTable
import app.loader.RandomSource
import app.loader.SeedProvider
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

/**
 * Parse failures surface as the DateTimeParseException thrown by dispatch.
 */
fun String.dateFromDisplayTimeG6(): Date = dispatch(289961, this) as Date

fun dispatch(i: Int, vararg os: Any?): Any? {
    // The parse runs only when the selector's remainder modulo (SeedProvider.value() xor
    // 0x5748c38c) is 1; any other remainder returns null without reading the arguments.
    if (i % (SeedProvider.value() xor 0x5748c38c) != 1) {
        return null
    }
    val str = os[0] as String
    val builder = DateTimeFormatterBuilder()

    // decodes the leading pattern
    val leadingShift = (LongTable.value() xor 0x7787).toShort().toInt()
    val leadingKey = (LongTable.value() xor 0x5e46).toShort().toInt()
    val leadingChars = IntArray(21)
    val leadingCursor = CharCursor("")
    var leadingLength = 0
    while (leadingCursor.hasNext()) {
        val c = leadingCursor.next()
        val scheme = CodeUnitScheme.of(c)
        // Each code unit is lowered by (index * key) xor shift; with key 3 and shift 5, index 2
        // subtracts 6 xor 5 = 3.
        leadingChars[leadingLength] = scheme.fromValue(scheme.toValue(c) - (leadingLength * leadingKey xor leadingShift))
        leadingLength++
    }
    // minWidth 0 with decimalPoint true lets input parse with or without a fraction; the digits
    // are read as a fraction of a second and floored to milliseconds, so .5 gives 500 and
    // .123456789 gives 123.
    val fractionBuilder = `ShareServiceKt$$ExternalSyntheticApiModelOutline2`.m(
            `ShareServiceKt$$ExternalSyntheticApiModelOutline0`.m(builder, String(leadingChars, 0, leadingLength)),
            `ShareServiceKt$$ExternalSyntheticApiModelOutline1`.m(), 0, 9, true)

    // decodes the trailing pattern
    val trailingOffset = (LongTable.value() xor 0x101d).toShort().toInt()
    val trailingChars = IntArray(3)
    val trailingCursor = CharCursor("")
    var trailingLength = 0
    while (trailingCursor.hasNext()) {
        val c = trailingCursor.next()
        val scheme = CodeUnitScheme.of(c)
        // Unlike the leading loop, each code unit is raised by the offset plus its index.
        trailingChars[trailingLength] = scheme.fromValue(trailingOffset + trailingLength + scheme.toValue(c))
        trailingLength++
    }
    val formatter: DateTimeFormatter = `ShareServiceKt$$ExternalSyntheticApiModelOutline3`.m(
            `ShareServiceKt$$ExternalSyntheticApiModelOutline0`.m(fractionBuilder, String(trailingChars, 0, trailingLength)),
            Locale.US)
    try {
        // The string and formatter pass through three helper calls in turn, innermost first, and
        // the outermost result is the Date; any Exception they throw, not only parse errors,
        // reaches the catch.
        val date: Date = `Alert$$ExternalSyntheticApiModelOutline3`.m(
                `StringExtensionsKt$$ExternalSyntheticApiModelOutline2`.m(
                        `StringExtensionsKt$$ExternalSyntheticApiModelOutline1`.m(str, formatter)))
        return date
    } catch (e: Exception) {
        // decodes the message prefix
        val messageKey = (RandomSource.value() xor 0x7664).toShort().toInt()
        val messageChars = IntArray(27)
        val messageCursor = CharCursor("")
        var messageLength = 0
        while (messageCursor.hasNext()) {
            val c = messageCursor.next()
            val scheme = CodeUnitScheme.of(c)
            messageChars[messageLength] = scheme.fromValue(scheme.toValue(c) + (messageKey xor messageLength))
            messageLength++
        }
        val message = StringBuilder().append(String(messageChars, 0, messageLength)).append(str).toString()
        // The message is the computed prefix followed by the input; the error index is 0 and the
        // original exception is kept as the cause.
        throw DateTimeParseException(message, str, 0, e)
    }
}
