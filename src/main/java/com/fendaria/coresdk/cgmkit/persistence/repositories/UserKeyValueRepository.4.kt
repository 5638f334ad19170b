/*
 * Reads per-user settings from a string key-value store through keyValueDAO and turns each stored
 * string into a Boolean, Int, Long or String, with a default when nothing is stored. Each getter
 * first builds its lookup key at call time, either through a decoder object fed with seed values
 * or through an inline loop over a CharCursor, and then calls getValue or getFlowValue. Most
 * getters catch any exception, report it through notifyDatabaseError from
 * PersistenceEventPublisher, and return the same default as for a missing value. The three getters
 * without a try let store errors reach the caller instead. The only state shared between methods
 * is keyValueDAO.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import support.CharCursor
import app.loader.CodeUnitScheme
import support.FieldDecoder
import support.KeyDecoder
import support.LabelDecoder
import support.NameDecoder
import support.PhraseDecoder
import support.SeedHolder
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import support.SeedStore
import app.loader.SeedTable
import support.StringDecoder
import support.TableDecoder
import support.TextDecoder
import support.TokenDecoder

@Mockable
class UserKeyValueRepository(
    @JvmField val keyValueDAO: KeyValueDAOWrapper
) : PersistenceEventPublisher() {

    suspend fun getDeviceCertificateUpdateRequired(): Boolean {
        // The stored key is kept encoded and rebuilt one code point at a time.
        val base = (SeedTable.seed() xor 0x3e80).toShort().toInt()
        // toShort keeps only the low 16 bits and toInt then sign-extends them, so a result of
        // 0x1ABCD becomes 0xABCD and then -21555.
        val step = (SeedTable.seed() xor 0x5a70).toShort().toInt()
        // Holds at most 34 code points, so the encoded text must not produce more or the write
        // below throws.
        val codes = IntArray(34)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.forChar(c)
            // The offset changes with position: with step 3 and base 5, index 0 adds 0 xor 5 = 5
            // and index 1 adds 3 xor 5 = 6.
            codes[index] = scheme.charOf(((index * step) xor base) + scheme.codeOf(c))
            index++
        }
        // Only the first index entries are used, read as code points.
        val key = String(codes, 0, index)
        return try {
            // String.toBoolean is true only for "true" in any letter case, so any other stored
            // text reads as false.
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    suspend fun getDiskSpaceCriticalOkPressed(): Boolean {
        val key = StringDecoder.decode(
            "",
            (SeedTable.seed() xor 0x3815).toShort(),
            (SeedTable.seed() xor 0x698a).toShort()
        )
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    /**
     * Null means either no stored value or a failed read, and callers cannot tell which.
     */
    suspend fun getLastSeenAppVersion(): String? {
        val key = KeyDecoder.decode(
            "",
            (SeedSource.seed() xor 0x1cb).toShort(),
            (SeedSource.seed() xor 0x2a7d).toShort()
        )
        return try {
            keyValueDAO.getValue(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    suspend fun getNewEulaIsCached(): Boolean {
        val key = LabelDecoder.decode(
            "",
            (SeedHolder.seed() xor 0xa82f).toShort(),
            (SeedHolder.seed() xor 0x8837).toShort()
        )
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    fun getNewEulaIsCachedAsFlow(): Flow<Boolean> {
        val key = TokenDecoder.decode("", (SeedSource.seed() xor 0x4cb3).toShort())
        return try {
            // The try only covers building the flow, so errors raised while it is collected go to
            // the collector. distinctUntilChanged runs on the raw strings before mapping, so a
            // stored null followed by "false" still emits false twice.
            keyValueDAO.getFlowValue(key).distinctUntilChanged().map { value -> value?.toBoolean() ?: false }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            flow { emit(false) }
        }
    }

    suspend fun getReportsDayCount(): Int {
        val key = FieldDecoder.decode("", (SeedProvider.seed() xor 0x8631).toShort())
        // Falls back to 14 when nothing is stored or the value can't be read.
        return try {
            // A non-numeric value makes toInt throw, which also lands here. For example, "7"
            // yields 7, while "abc" yields 14 and also reports a database error.
            keyValueDAO.getValue(key)?.toInt() ?: 14
        } catch (e: Exception) {
            notifyDatabaseError(e)
            14
        }
    }

    suspend fun getUnitsOfMeasure(): Boolean {
        // There is no try here, so store failures reach the caller and no error event is
        // published.
        return keyValueDAO.getValue(
            TableDecoder.decode("", (SeedRandom.seed() xor 0x6e00).toShort())
        )?.toBoolean() ?: false
    }

    suspend fun getUnrecoverableDatabaseWarningAcknowledged(): Boolean {
        val key = PhraseDecoder.decode(
            "",
            (SeedSource.seed() xor 0x3380).toShort(),
            (SeedSource.seed() xor 0x234b).toShort()
        )
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    suspend fun getUrgentLowSoonStartTime(): Long {
        val base = (SeedRandom.seed() xor 0x2bc0).toShort().toInt()
        val step = (SeedRandom.seed() xor 0x0ab5).toShort().toInt()
        val codes = IntArray(26)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.forChar(c)
            // Unlike the certificate key loop, this loop subtracts the position offset instead of
            // adding it.
            codes[index] = scheme.charOf(scheme.codeOf(c) - ((index * step) xor base))
            index++
        }
        val key = String(codes, 0, index)
        return try {
            keyValueDAO.getValue(key)?.toLong() ?: 0L
        } catch (e: Exception) {
            notifyDatabaseError(e)
            0L
        }
    }

    suspend fun getUserHasAcknowledgedAlertsSettingsInfoScreen(): Boolean {
        // inv flips every bit before truncation, so base is the complement of the xor result, kept
        // to 16 bits and then sign-extended.
        val base = (SeedProvider.seed() xor 0x26f6).inv().toShort().toInt()
        val codes = IntArray(37)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.forChar(c)
            // The subtracted amount is twice base plus the position, so it grows by one per
            // character.
            codes[index] = scheme.charOf(scheme.codeOf(c) - (base + base + index))
            index++
        }
        val key = String(codes, 0, index)
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    suspend fun getUserHasAcknowledgedAlertsThresholdInfoScreen(): Boolean {
        val base = (SeedTable.seed() xor 0x54d1).toShort().toInt()
        val codes = IntArray(38)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.forChar(c)
            // base xor index gives alternating small changes. With base 4, positions 0 to 3 add 4,
            // 5, 6 and 7.
            codes[index] = scheme.charOf((base xor index) + scheme.codeOf(c))
            index++
        }
        val key = String(codes, 0, index)
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    suspend fun getUserHasAcknowledgedTreatmentDecisionWarning(): Int {
        val key = TextDecoder.decode(
            "",
            (SeedHolder.seed() xor 0xed9a).toShort(),
            (SeedHolder.seed() xor 0x97ed).toShort()
        )
        return try {
            // The stored value is parsed as an Int with 0 as the default, and a malformed number
            // falls back to 0 after reporting.
            keyValueDAO.getValue(key)?.toInt() ?: 0
        } catch (e: Exception) {
            notifyDatabaseError(e)
            0
        }
    }

    suspend fun hasAlertSettingsSynced(): Boolean {
        // Like getUnitsOfMeasure, this has no error handling, and any non-"true" value counts as
        // false.
        return keyValueDAO.getValue(
            NameDecoder.decode("", (SeedRandom.seed() xor 0x4abc).toShort())
        )?.toBoolean() ?: false
    }

    suspend fun hasLegalAgreementSubmitted(): Boolean {
        val base = (SeedHolder.seed() xor 0x1199).inv().toShort().toInt()
        val codes = IntArray(24)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.forChar(c)
            val table = TableDecoder.keyTable
            // The mask cycles through keyTable by position, so the table must be non-empty
            // whenever the cursor yields a character, or the modulo throws.
            val mask = table[index % table.size].toInt()
            // Each character combines three things: the table mask, base, and its own position.
            codes[index] = scheme.charOf(scheme.codeOf(c) - (mask xor (base + index)))
            index++
        }
        val key = String(codes, 0, index)
        return try {
            keyValueDAO.getValue(key)?.toBoolean() ?: false
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    suspend fun hasShareServiceStateSynced(): Boolean {
        // Exceptions from the store propagate here, unlike in the reporting getters.
        return keyValueDAO.getValue(
            FieldDecoder.decode("", (SeedStore.seed() xor 0x9f5c).toShort())
        )?.toBoolean() ?: false
    }
}
