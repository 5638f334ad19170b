/*
 * Upgrades the Room schema from version 10 to 11: migrate runs five SQL statements in a fixed
 * order, each decoded from a masked literal just before execution, then calls
 * migrationInternalKeys. That helper decodes a column name and a query the same way, walks every
 * returned row, and rewrites each value accepted by isInternalKey with a decoded prefix in front.
 * The decoding loops share one pattern: a CharCursor yields code units, CodeUnitScheme turns each
 * into a number and back, and a per-position key is subtracted or added before the unit is
 * re-encoded.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.coresdk.cgmkit.devutils.isInternalKey
import app.loader.CharCursor
import app.loader.CipherDecoder
import app.loader.CodeUnitScheme
import app.loader.EntropySource
import app.loader.MixSource
import app.loader.NoiseSource
import app.loader.RandomSource
import app.loader.SeedProvider
import app.loader.SeedGenerator
import app.loader.ShortKeyTable
import app.loader.StringDecoder
import app.loader.StringUnmasker
import app.loader.TextDecoder

@VisibleForTesting
object Migration011 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The SQL statements are stored masked and decoded right before execution
        val firstSeed = RandomSource.current()
        val secondSeed = RandomSource.current()
        db.execSQL(
            StringDecoder.decodeWithStep(
                "",
                ((firstSeed.inv() or 0xffffd464.toInt()) and (firstSeed or 0x2b9b)).toShort(),
                ((secondSeed.inv() or 0xffff8f56.toInt()) and (secondSeed or 0x70a9)).toShort()
            )
        )

        val textSeed = SeedProvider.current()
        db.execSQL(
            TextDecoder.decode(
                "",
                ((textSeed.inv() and 0x6715.inv()) or (0x6715 and textSeed)).toShort()
            )
        )

        val mixBaseSeed = MixSource.current()
        // The mask expression equals seed xor constant, and toShort().toInt() sign-extends, so a
        // low half at or above 0x8000 becomes negative.
        val mixBase = ((mixBaseSeed.inv() and 0x74c7) or (0x74c7.inv() and mixBaseSeed)).toShort().toInt()
        val mixStepSeed = MixSource.current()
        val mixStep = ((mixStepSeed.inv() and 0x4226) or (0x4226.inv() and mixStepSeed)).toShort().toInt()
        // Fixed capacity: the cursor must yield at most 118 units, or the write at mixedLength
        // throws; only the filled prefix becomes the String.
        val mixedChars = IntArray(118)
        val mixedCursor = CharCursor("")
        var mixedLength = 0
        while (mixedCursor.hasNext()) {
            val unit = mixedCursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val decoded = scheme.decode(unit)
            val keys = ShortKeyTable.keys
            val key = keys[mixedLength % keys.size].toInt()
            val offset = mixedLength * mixStep + mixBase
            // The subtracted amount is key xor offset, where the key cycles through
            // ShortKeyTable.keys by position and offset grows by mixStep per unit; with mixBase 4
            // and mixStep 3, unit 2 uses offset 10.
            mixedChars[mixedLength] = scheme.encode(decoded - ((key.inv() and offset) or (offset.inv() and key)))
            mixedLength++
        }
        db.execSQL(String(mixedChars, 0, mixedLength))

        val noiseSeed = NoiseSource.current()
        val noiseBase = ((noiseSeed.inv() and 0x6257) or (0x6257.inv() and noiseSeed)).toShort().toInt()
        val noisyChars = IntArray(141)
        val noisyCursor = CharCursor("")
        var noisyLength = 0
        while (noisyCursor.hasNext()) {
            val unit = noisyCursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val decoded = scheme.decode(unit)
            val keys = ShortKeyTable.keys
            val key = keys[noisyLength % keys.size].toInt()
            // adds the position to the base value using carries only
            var sum = noiseBase
            // Example with noiseBase 5 and position 3: sum 6 carry 2, then sum 4 carry 4, then sum
            // 0 carry 8, then sum 8 carry 0, giving 5 + 3.
            var carry = noisyLength
            while (carry != 0) {
                val partial = sum xor carry
                carry = (carry and sum) shl 1
                sum = partial
            }
            // Same subtraction as the previous statement, but the offset is base plus position
            // with no step, so it grows by one per unit.
            noisyChars[noisyLength] = scheme.encode(decoded - ((key.inv() and sum) or (sum.inv() and key)))
            noisyLength++
        }
        db.execSQL(String(noisyChars, 0, noisyLength))

        val cipherSeed = SeedProvider.current()
        db.execSQL(
            CipherDecoder.decode(
                "",
                ((cipherSeed.inv() or 0xe09) and (cipherSeed or 0xfffff1f6.toInt())).toShort(),
                (SeedProvider.current() xor 0xffff8617.toInt()).toShort()
            )
        )

        // Runs after all five statements, so its query sees the schema they leave behind.
        migrationInternalKeys(db)
    }

    /**
     * Opens, walks and closes its own cursor, rewriting matching values in place through
     * db.update.
     */
    private fun migrationInternalKeys(db: SupportSQLiteDatabase) {
        // decode the masked column name
        val columnSeed = NoiseSource.current()
        val columnKey = ((columnSeed.inv() and 0x39c8) or (0x39c8.inv() and columnSeed)).toShort().toInt()
        val columnChars = IntArray(10)
        val columnCursor = CharCursor("")
        var columnLength = 0
        while (columnCursor.hasNext()) {
            val unit = columnCursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val decoded = scheme.decode(unit)
            // The shift is twice the key plus the position; since (a and b) + (a or b) equals a +
            // b, the unit gets the shift added, so shift 6 and unit 3 give 2 + 7 = 9.
            val shift = columnKey + columnKey + columnLength
            columnChars[columnLength] = scheme.encode((shift and decoded) + (decoded or shift))
            columnLength++
        }
        val column = String(columnChars, 0, columnLength)

        // decode the masked query
        val queryBaseSeed = EntropySource.current()
        val queryBase = ((queryBaseSeed.inv() or 0xffff9c5c.toInt()) and (queryBaseSeed or 0x63a3)).toShort().toInt()
        val queryStep = (EntropySource.current() xor 0x2b05).toShort().toInt()
        val queryChars = IntArray(24)
        val queryCursor = CharCursor("")
        var queryLength = 0
        while (queryCursor.hasNext()) {
            val unit = queryCursor.next()
            val scheme = CodeUnitScheme.of(unit)
            val decoded = scheme.decode(unit)
            val offset = queryLength * queryStep
            // Subtracts queryBase xor (position times queryStep), so the first unit uses queryBase
            // alone.
            queryChars[queryLength] = scheme.encode(decoded - ((offset.inv() and queryBase) or (queryBase.inv() and offset)))
            queryLength++
        }

        val c: Cursor = db.query(String(queryChars, 0, queryLength))
        // The result of moveToFirst is ignored, so on an empty result the do block still runs once
        // and the count check inside skips it.
        c.moveToFirst()
        do {
            try {
                // Throws when the column is missing; the catch below absorbs that for the current
                // pass.
                val columnId = c.getColumnIndexOrThrow(column)
                if (columnId >= 0 && c.count > 0) {
                    val name = c.getString(columnId)
                    // Values rejected by isInternalKey are left untouched.
                    if (name.isInternalKey()) {
                        val args = arrayOf(name)
                        val values = ContentValues()
                        val builder = StringBuilder()
                        val prefixSeed = RandomSource.current()
                        val prefix = ShortKeyTable.decode(
                            "",
                            ((prefixSeed.inv() and 0x763b) or (0x763b.inv() and prefixSeed)).toShort()
                        )
                        values.put(column, builder.append(prefix).append(name).toString())
                        val tableSeed = SeedGenerator.current()
                        val tableStepSeed = SeedGenerator.current()
                        val table = StringUnmasker.decode(
                            "",
                            ((tableSeed.inv() and 0x3539) or (0x3539.inv() and tableSeed)).toShort(),
                            ((tableStepSeed.inv() and 0x3cfd) or (0x3cfd.inv() and tableStepSeed)).toShort()
                        )
                        val whereSeed = NoiseSource.current()
                        val whereClause = StringDecoder.decode(
                            "",
                            ((whereSeed.inv() and 0x4ca5) or (0x4ca5.inv() and whereSeed)).toShort()
                        )
                        // The row's old value is bound as the only argument to the decoded where
                        // clause; CONFLICT_REPLACE resolves a constraint clash by replacing the
                        // conflicting row instead of failing.
                        db.update(table, SQLiteDatabase.CONFLICT_REPLACE, values, whereClause, args)
                    }
                }
            } catch (e: Exception) {
                // the stack trace is built but not reported anywhere
                e.stackTraceToString()
            }
        } while (c.moveToNext())
        // Exceptions inside the loop are caught per row, so they do not skip this close.
        c.close()
    }
}
