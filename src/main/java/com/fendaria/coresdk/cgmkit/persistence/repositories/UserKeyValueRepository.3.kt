/*
 * Stores user settings through keyValueDAO. A selector, computed from an integer and SeedProvider,
 * picks one of seventeen cases. Each case builds a storage key at run time, pairs it with the
 * caller's value as text, and inserts the pair inside a suspend block started on the caller's
 * continuation. The key is built synchronously before the block starts, so it is fixed by the time
 * the insert runs. Most cases catch insert exceptions and pass them to notifyDatabaseError, while
 * the rest let them reach the continuation. A static method on the companion object fills in
 * defaulted flags and forwards to setIsUserLoggedIn in the same continuation-passing style.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import support.BaseSource
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import support.ConstantProvider
import support.KeyDecoder
import support.MaskSource
import support.NameDecoder
import support.OffsetSource
import support.PairDecoder
import app.loader.SeedGenerator
import app.loader.SeedProvider
import support.StepSource
import support.StringDecoder

/**
 * Routes the coroutine-style setters for user key-value flags, and holds the
 * default-argument bridge that forwards to setIsUserLoggedIn.
 */
@Mockable
class UserKeyValueRepository(
    @JvmField val keyValueDAO: KeyValueDAOWrapper
) : PersistenceEventPublisher() {

    // Each case decodes its storage key from an obfuscated form, then stores the value under it.
    @Suppress("UNCHECKED_CAST")
    private fun dispatch(i: Int, vararg o: Any?): Any? {
        // The divisor is SeedProvider.value() xor a constant, so the branch depends on both i and
        // that runtime value. For example, a divisor of 100 with i = 133 gives selector 33.
        // Kotlin's % keeps the sign of i, so a negative i can never match the positive cases and
        // goes to the fallback. A zero divisor makes % throw ArithmeticException.
        val selector = i % (SeedProvider.value() xor 0x5748c38c)
        when (selector) {
            33 -> {
                // setLastSeenAppVersion
                val version = o[0] as String
                // A wrong argument type throws ClassCastException, and fewer than two arguments
                // throw ArrayIndexOutOfBoundsException, both before any key is built.
                val continuation = o[1] as Continuation<Unit>
                // toShort keeps only the low 16 bits, and the later arithmetic widens back to Int
                // with sign extension. A result such as 0x8005 therefore enters the sum as -32763.
                val mask = (OffsetSource.value() xor 0x77dd).toShort()
                // The buffer length caps the key length: a 22nd character would throw
                // ArrayIndexOutOfBoundsException. Only the filled prefix up to index is used
                // afterwards.
                val codes = IntArray(21)
                val cursor = CharCursor("")
                var index = 0
                // Each character is turned into a code by its own CodeUnitScheme, shifted by an
                // amount that depends on its position, and turned back by the same scheme. Index
                // must advance exactly once per character for the shifts to line up.
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // Worked example: with a mask of 10, index 2 and toCode returning 100,
                    // fromCode receives 112.
                    codes[index] = scheme.fromCode(mask + index + scheme.toCode(ch))
                    index++
                }
                // This String constructor treats each Int as a code point and throws
                // IllegalArgumentException if fromCode produced a value outside the valid range.
                val key = String(codes, 0, index)
                // The lambda captures the key and value built above, so the insert uses exactly
                // those even if it suspends and resumes later.
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, version))
                    } catch (e: Exception) {
                        // Catching here lets the block finish with Unit, so the caller's
                        // continuation resumes normally instead of with the failure.
                        notifyDatabaseError(e)
                    }
                }
                // startCoroutineUninterceptedOrReturn runs the block at once on the current
                // thread, with no dispatcher. It returns COROUTINE_SUSPENDED if insert suspends,
                // and the continuation is then resumed later. Otherwise it returns the block's
                // Unit result directly.
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            34 -> {
                // setLegalAgreementSubmitted
                val submitted = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val base = (SeedProvider.value() xor 0xffffc5c0.toInt()).toShort()
                // step multiplies index, so the shift changes by a fixed stride per character
                // before being xored with the sign-extended base.
                val step = (SeedProvider.value() xor 0xfffffae2.toInt()).toShort()
                val codes = IntArray(24)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // Example with base 3 and step 4: at index 2, (2 * 4) xor 3 = 11 is added to
                    // the character's code.
                    codes[index] = scheme.fromCode(((index * step) xor base.toInt()) + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        // A Boolean is stored as the text "true" or "false", so readers must
                        // compare against that spelling.
                        keyValueDAO.insert(KeyValue(key, submitted.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            // This case has no try/catch, so an exception from insert reaches the caller's
            // continuation instead of notifyDatabaseError.
            35 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // inv flips every bit after the xor. Xoring the result with index then toggles low
                // bits per position; index 5, for example, flips bits 0 and 2.
                val mask = (SeedProvider.value() xor 0x989).inv().toShort()
                val codes = IntArray(17)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    codes[index] = scheme.fromCode((mask.toInt() xor index) + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            36 -> {
                // setNewCertLoaded
                val loaded = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val base = (MaskSource.value() xor 0x6265).inv().toShort()
                val offset = (MaskSource.value() xor 0x7350).inv().toShort()
                val codes = IntArray(15)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // Here the shift is subtracted rather than added. With base 7, offset 2 and a
                    // code of 100 at index 1, fromCode receives 100 - 8 - 2 = 90.
                    codes[index] = scheme.fromCode(scheme.toCode(ch) - (base + index) - offset)
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, loaded.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            37 -> {
                // setNewEulaMustBeAccepted
                val mustBeAccepted = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // The mask is multiplied by 3 after widening, so a negative Short mask produces a
                // shift three times as negative.
                val mask = (SeedGenerator.value() xor 0xa23).toShort()
                val codes = IntArray(33)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // Example: a mask of 4 at index 1 with a code of 50 gives 12 + 1 + 50 = 63.
                    codes[index] = scheme.fromCode(mask * 3 + index + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, mustBeAccepted.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            // No try/catch wraps this insert, so its failures propagate to the caller.
            38 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val base = (StepSource.value() xor 0x2a9d).toShort()
                val step = (StepSource.value() xor 0x4231).toShort()
                val codes = IntArray(20)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    val table = CipherHelper.table
                    // The table is read on every iteration and indexed cyclically, so a table of
                    // size 4 at index 5 uses entry 1. An empty table makes the % throw
                    // ArithmeticException.
                    val tableEntry = table[index % table.size]
                    // Example: entry 6, step 2 and base 1 at index 1 give 6 xor 3 = 5, which is
                    // taken off the code.
                    codes[index] = scheme.fromCode(scheme.toCode(ch) - (tableEntry.toInt() xor (index * step + base)))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            39 -> {
                // setReportsDayCount
                val dayCount = o[0] as Int
                val continuation = o[1] as Continuation<Unit>
                val base = (SeedProvider.value() xor 0x56d3).inv().toShort()
                val offset = (SeedProvider.value() xor 0xffffbb0a.toInt()).toShort()
                val codes = IntArray(21)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // base and offset are truncated to Short separately but summed in Int, so
                    // their total may exceed the Short range without wrapping.
                    codes[index] = scheme.fromCode(base + index + scheme.toCode(ch) + offset)
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        // The Int is stored as decimal text, so a negative count keeps its leading
                        // minus sign.
                        keyValueDAO.insert(KeyValue(key, dayCount.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            40 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // The key comes from NameDecoder with a derived Short argument. Insert failures in
                // this case are not caught.
                val key = NameDecoder.decode("", (MaskSource.value() xor 0xffffe986.toInt()).toShort())
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            41 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // This has the same shape as the case above, but the key comes from StringDecoder
                // with a ConstantProvider-derived argument.
                val key = StringDecoder.decode("", (ConstantProvider.value() xor 0x1265).toShort())
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            42 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // Here the key is produced by CipherHelper.decode, on the same helper whose table
                // two of the loop-based cases read.
                val key = CipherHelper.decode("", (SeedProvider.value() xor 0xffffae5d.toInt()).toShort())
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            43 -> {
                // setUnrecoverableDatabaseWarningAcknowledged
                val acknowledged = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val base = (MaskSource.value() xor 0x1fce).inv().toShort()
                val step = (MaskSource.value() xor 0x7dfc).inv().toShort()
                val codes = IntArray(43)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    val table = CipherHelper.table
                    val tableEntry = table[index % table.size]
                    // base is doubled and index * step added before the xor with the table entry,
                    // and the result is added to the code. Example: base 1, step 3 and entry 2 at
                    // index 1 give (2 + 3) xor 2 = 7.
                    codes[index] = scheme.fromCode(((base * 2 + index * step) xor tableEntry.toInt()) + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, acknowledged.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            44 -> {
                // setUrgentLowSoonStartTime
                val startTime = o[0] as String
                val continuation = o[1] as Continuation<Unit>
                val mask = (StepSource.value() xor 0x5322).toShort()
                val step = (StepSource.value() xor 0x1b7f).toShort()
                val codes = IntArray(26)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // The subtracted amount is (index * step) xor mask. Example: step 2 and mask 1
                    // at index 3 give 6 xor 1 = 7 removed from the code.
                    codes[index] = scheme.fromCode(scheme.toCode(ch) - ((index * step) xor mask.toInt()))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        // The start time string is stored exactly as passed, with no parsing or
                        // formatting here.
                        keyValueDAO.insert(KeyValue(key, startTime))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            45 -> {
                // setUserAcceptedFirstEula
                val accepted = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val mask = (MaskSource.value() xor 0x32e3).inv().toShort()
                val codes = IntArray(27)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // The subtracted amount is mask * 2 + index, so a mask of 5 at index 4 takes
                    // 14 off the code.
                    codes[index] = scheme.fromCode(scheme.toCode(ch) - (mask * 2 + index))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, accepted.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            46 -> {
                // setUserHasAcknowledgedAlertsSettingsInfoScreen
                val acknowledged = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                val mask = (BaseSource.value() xor 0xffffcdf2.toInt()).toShort()
                val codes = IntArray(37)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // This uses the same per-position xor formula as case 35, with the mask taken
                    // from BaseSource and room for 37 characters.
                    codes[index] = scheme.fromCode((mask.toInt() xor index) + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, acknowledged.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            47 -> {
                // setUserHasAcknowledgedAlertsThresholdInfoScreen
                val acknowledged = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // The two SeedProvider reads are taken in this order and passed to PairDecoder in
                // the same order. Each one is xored with its own constant and then complemented.
                val first = SeedProvider.value()
                val second = SeedProvider.value()
                val key = PairDecoder.decode(
                    "",
                    (first xor 0x63cc).inv().toShort(),
                    (second xor 0x3a42).inv().toShort()
                )
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, acknowledged.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            48 -> {
                // setUserHasAcknowledgedTreatmentDecisionWarning
                val acknowledgedValue = o[0] as Int
                val continuation = o[1] as Continuation<Unit>
                val mask = (BaseSource.value() xor 0x3766).inv().toShort()
                val codes = IntArray(45)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.of(ch)
                    // This is the same formula as case 37 but with BaseSource. The value here is
                    // an Int stored as decimal text.
                    codes[index] = scheme.fromCode(mask * 3 + index + scheme.toCode(ch))
                    index++
                }
                val key = String(codes, 0, index)
                val block: suspend () -> Unit = {
                    try {
                        keyValueDAO.insert(KeyValue(key, acknowledgedValue.toString()))
                    } catch (e: Exception) {
                        notifyDatabaseError(e)
                    }
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            49 -> {
                val flag = o[0] as Boolean
                val continuation = o[1] as Continuation<Unit>
                // KeyDecoder takes two Short arguments, both derived from MaskSource. As in the
                // other decoder-based cases without try/catch, insert failures are not caught.
                val key = KeyDecoder.decode(
                    "",
                    (MaskSource.value() xor 0xffffaf05.toInt()).toShort(),
                    (MaskSource.value() xor 0xffff8e0f.toInt()).toShort()
                )
                val block: suspend () -> Unit = {
                    keyValueDAO.insert(KeyValue(key, flag.toString()))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            else -> return dispatchFallback(selector, *o)
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun setIsUserLoggedInBridge(i: Int, vararg o: Any?): Any? {
            // This uses the same selector formula as dispatch but accepts only 54. Any other
            // selector returns null without reading the arguments.
            if (i % (SeedProvider.value() xor 0x5748c38c) != 54) {
                return null
            }
            // The expected argument layout is the repository, three flags, the continuation and
            // then the defaults mask. A mismatch throws ClassCastException.
            val repository = o[0] as UserKeyValueRepository
            val hasLoggedIn = o[1] as Boolean
            val firstLogin = o[2] as Boolean
            val isConsentRequired = o[3] as Boolean
            val continuation = o[4] as Continuation<Any?>
            // Nothing tests the 1 bit, so hasLoggedIn is always passed through unchanged. A mask
            // of 6 forces both later flags to true, while a mask of 2 forces only firstLogin.
            val defaultsMask = o[5] as Int
            // Bits 2 and 4 mark arguments that fall back to their default of true
            val block: suspend () -> Any? = {
                repository.setIsUserLoggedIn(
                    hasLoggedIn,
                    if ((defaultsMask and 2) != 0) true else firstLogin,
                    if ((defaultsMask and 4) == 0) isConsentRequired else true
                )
            }
            // The result is COROUTINE_SUSPENDED if setIsUserLoggedIn suspends. Otherwise it is
            // whatever that call returned, handed straight back to the caller.
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
