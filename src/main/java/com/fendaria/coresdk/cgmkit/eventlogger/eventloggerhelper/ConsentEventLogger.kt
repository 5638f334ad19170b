/*
 * Builds two file-level strings once, at initialization, and defines two extensions on
 * IEventLogger that log a Consent event. Each extension derives a key, a value and a subtype when
 * called, by mixing seed outputs with bitwise masks, cutting the result to Short and passing it to
 * a decoder. The key and value go into a one-entry map for logEvent.
 */
package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import support.CharCursor
import support.CharShifter
import support.CipherTable
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import support.KeySeed
import support.MaskSeed
import app.loader.RandomSource
import app.loader.RuntimeUtil
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import app.loader.SeedTable
import support.StringDecoder
import support.StringUnmasker

/**
 * Runs once when the file's properties initialize. Each character is re-encoded through its own
 * CodeUnitScheme, shifted by twice the shift plus its position.
 */
private val decodedType: String = run {
    val seed = SeedProvider.value()
    val mixed = (seed.inv() or 0x5748ae73) and (0xa8b7518c.toInt() or seed)
    val other = SeedSource.value()
    // (~a | ~b) & (b | a) equals a xor b, so the shift is the xor of the two seeds, cut to 16
    // bits.
    val shift = ((mixed.inv() or other.inv()) and (other or mixed)).toShort()
    val codes = IntArray(6)
    val cursor = CharCursor("")
    var length = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.of(ch)
        // codes has six slots, so the cursor must give at most six characters.
        codes[length] = scheme.encode(shift + shift + length + scheme.decode(ch))
        length++
    }
    String(codes, 0, length)
}

/**
 * Gets both Short arguments for StringDecoder from SeedGenerator and three separate SeedTable
 * calls.
 */
private val decodedLabel: String = run {
    val seed = SeedGenerator.value()
    val mixed = (seed.inv() and 0x7cc655fd) or (0x8339aa02.toInt() and seed)
    val first = SeedTable.value()
    val second = SeedTable.value()
    StringDecoder.decode(
        "",
        ((mixed.inv() or second.inv()) and (second or mixed)).toShort(),
        (((first.inv() and 0x5a8f3ae7) or (0xa570c518.toInt() and first)) xor SeedTable.value()).toShort()
    )
}

/**
 * Logs a consent event
 */
fun IEventLogger.logConsentEventConsented() {
    val keySeed = SeedGenerator.value()
    val key = CipherTable.unmask("", ((keySeed.inv() or 0xffffd3f2.toInt()) and (keySeed or 0x2c0d)).toShort())
    val firstSeed = SeedRandom.value()
    val secondSeed = SeedRandom.value()
    val value = CharShifter.decode(
        "",
        ((firstSeed.inv() and 0x62f6) or (0x62f6.inv() and firstSeed)).toShort(),
        ((secondSeed.inv() and 0x6518) or (0x6518.inv() and secondSeed)).toShort()
    )
    // Maps the decoded key to the decoded value as the event's single extra field.
    val moreInfo = hashMapOf(key to value)
    val subTypeSeed = RandomSource.value()
    val subType = StringUnmasker.decode("", ((subTypeSeed.inv() or 0xfffff566.toInt()) and (subTypeSeed or 0xa99)).toShort())
    // Passes the result to the overload, which wraps it in an EventLog.
    logEvent(EventLogType.Consent, subType, moreInfo)
}

/**
 * Logs that consent was declined
 */
fun IEventLogger.logConsentEventDeclined() {
    val keySeed = SeedRandom.value()
    val key = CryptoUtils.decode(
        "",
        ((keySeed.inv() or 0xffffdf15.toInt()) and (keySeed or 0x20ea)).toShort(),
        (SeedRandom.value() xor 0x149a).toShort()
    )
    val offsetSeed = KeySeed.value()
    val offset = ((offsetSeed.inv() or 0x7c3d) and (offsetSeed or 0xffff83c2.toInt())).toShort()
    val maskSeed = KeySeed.value()
    val mask = ((maskSeed.inv() and 0x45fc.inv()) or (0x45fc and maskSeed)).toShort()
    val codes = IntArray(8)
    val cursor = CharCursor("")
    var length = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.of(ch)
        // Subtracts offset plus position and then adds mask; codes has eight slots, so at most
        // eight characters fit.
        codes[length] = scheme.encode(scheme.decode(ch) - (offset + length) + mask)
        length++
    }
    // Builds the value only from the filled part of codes.
    val moreInfo = hashMapOf(key to String(codes, 0, length))
    val subType = RuntimeUtil.decode("", (MaskSeed.value() xor 0x1527).toShort())
    logEvent(EventLogType.Consent, subType, moreInfo)
}
