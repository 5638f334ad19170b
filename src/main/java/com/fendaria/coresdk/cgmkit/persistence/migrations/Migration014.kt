/*
 * Room migration from schema version 13 to 14 that runs a fixed sequence of SQL statements whose
 * text, table names and column names are rebuilt at run time from encoded data. Between the early
 * and late statements it reads the stored row for the current non-finalized bulk data package,
 * parses its JSON as a RepoPackage, converts it with BulkDataPostBuilder and writes the result
 * back under the same raw key. Room calls migrate, which passes a fixed selector into perform, and
 * dispatch sends other selectors through the same gate.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.RepoPackage
import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.persistence.entities.GenericKeyValue
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeyTable
import support.MaskSource
import support.MixDecoder
import support.OffsetDecoder
import support.OffsetSource
import support.PairDecoder
import app.loader.RandomSource
import support.SaltSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import support.ShiftDecoder
import support.ShiftSource
import support.StepDecoder
import support.XorDecoder

object Migration014 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        perform(21091, db)
    }

    /**
     * Forwards the selector and arguments unchanged, and perform returns null on both of its
     * paths, so the result is always null.
     */
    fun dispatch(selector: Int, vararg args: Any?): Any? = perform(selector, *args)

    private fun perform(selector: Int, vararg args: Any?): Any? {
        // only the migration selector runs the body
        if (selector % (SeedProvider.value() xor 0x5748c38c) != 3) {
            return null
        }
        // When the gate passes, args[0] must be the database, or the cast throws
        // ClassCastException.
        val db = args[0] as SupportSQLiteDatabase
        db.execSQL(ShiftDecoder.decode("", (SeedGenerator.value() xor 0x2809).toShort()))
        // Each derived value is cut to 16 bits and sign-extended, so 0x12345 becomes 0x2345 and
        // 0x8000 becomes -32768.
        val firstMask = (RandomSource.value() xor 0x5cda).toShort().toInt()
        val firstStep = (RandomSource.value() xor 0x44a4).toShort().toInt()
        // Each character code c at position i becomes c - ((i * firstStep) xor firstMask).
        db.execSQL(decodeCodes(71) { index, code -> code - (index * firstStep xor firstMask) })
        // carry over the non-finalized bulk data package
        val rawKey = InternalKey.CURRENT_NON_FINALIZED_BULK_DATA_PACKAGE.rawKey
        val prefix = OffsetDecoder.decode("", (MaskSource.value() xor 0x5d7b).toShort())
        val query = prefix + rawKey + KeyTable.unmask("", (SaltSource.value() xor 0x7249).toShort())
        // The query text is the decoded prefix, the raw key and the decoded suffix joined
        // together, and only the first row of the result is read.
        val cursor: Cursor = db.query(query)
        if (cursor.count > 0)  {
            cursor.moveToFirst()
            val columnMask = (ShiftSource.value() xor 0x1a07).toShort().toInt()
            val columnStep = (ShiftSource.value() xor 0x216c).toShort().toInt()
            // This decoded column name is read here and reused below as the column that receives
            // the converted JSON.
            val valueColumn = decodeCodes(12) { index, code -> code + (index * columnStep xor columnMask) }
            val repoPackageIndex = cursor.getColumnIndexOrThrow(valueColumn)
            val repoPackageString = cursor.getString(repoPackageIndex)
            // If parsing throws, the catch branch yields the Int from Log.e, so the type check
            // below skips the write for a package that can't be read.
            val repoPackage = try {
                JsonHelper.fromJson(repoPackageString, RepoPackage::class.java)
            } catch (e: Exception) {
                val tagBase = (SaltSource.value() xor 0x35f2).toShort().toInt()
                val tagShift = (SaltSource.value() xor 0xcb3d).toShort().toInt()
                Log.e(decodeCodes(12) { index, code -> code + (tagBase + index) - tagShift }, e.stackTraceToString())
            }
            if (repoPackage is RepoPackage) {
                val bulkDataPost = BulkDataPostBuilder.fromRepoPackage(repoPackage)
                val key = InternalKey.CURRENT_NON_FINALIZED_BULK_DATA_PACKAGE
                val keyValue: KeyValue = GenericKeyValue(
                    key.rawKey,
                    JsonHelper.commonGson.toJson(bulkDataPost)
                ).toKeyValue()
                val values = ContentValues()
                val keyRaw = key.rawKey
                val keyBase = (RandomSource.value() xor 0x5511).toShort().toInt()
                val keyShift = (RandomSource.value() xor 0x766d).toShort().toInt()
                // The raw key is written again, so the new row keeps the same key as the row that
                // was read.
                values.put(decodeCodes(10) { index, code -> code - (keyBase + index) - keyShift }, keyRaw)
                values.put(valueColumn, keyValue.value)
                val pairFirst = (RandomSource.value() xor 0x6b5e).toShort()
                // Each column other than the key and the value is set to 0 in the written row.
                values.put(PairDecoder.decode("", pairFirst, (RandomSource.value() xor 0x3fe1).toShort()), 0)
                val stride = (MaskSource.value() xor 0x2e0f).toShort().toInt()
                values.put(decodeCodes(14) { index, code -> code + (stride * 3 + index) }, 0)
                values.put(
                    StepDecoder.decode("", (OffsetSource.value() xor 0x273e).toShort(), (OffsetSource.value() xor 0x28a8).toShort()),
                    0
                )
                values.put(XorDecoder.decode("", (OffsetSource.value() xor 0x7505).toShort()), 0)
                // With CONFLICT_REPLACE, a row that clashes on a unique constraint is deleted and
                // this one is inserted in its place.
                db.insert(
                    MixDecoder.decode("", (OffsetSource.value() xor 0x1b9b).toShort(), (OffsetSource.value() xor 0x178c).toShort()),
                    SQLiteDatabase.CONFLICT_REPLACE,
                    values
                )
            }
        }
        // This and each later statement run whether or not a row was found or parsed.
        val dropMask = (SaltSource.value() xor 0xe176).toShort().toInt()
        db.execSQL(decodeCodes(629) { index, code -> code - (dropMask xor index) })
        val tableKey = (SeedProvider.value() xor 0xb04c).toShort().toInt()
        // KEY is read cyclically: with a 4-entry table, index 5 uses KEY[1], XORed with (2 *
        // tableKey + 5).
        db.execSQL(decodeCodes(104) { index, code ->
            (KeyTable.KEY[index % KeyTable.KEY.size].toInt() xor (tableKey + tableKey + index)) + code
        })
        db.execSQL(KeyTable.decode("", (MaskSource.value() xor 0x6451).toShort()))
        val indexStep = (MaskSource.value() xor 0x2817).toShort().toInt()
        db.execSQL(decodeCodes(104) { index, code -> code - (indexStep * 3 + index) })
        val columnBase = (MaskSource.value() xor 0x6a77).toShort().toInt()
        val columnStride = (MaskSource.value() xor 0x6a67).toShort().toInt()
        db.execSQL(decodeCodes(797) { index, code ->
            (KeyTable.KEY[index % KeyTable.KEY.size].toInt() xor (columnBase + columnBase + index * columnStride)) + code
        })
        val lastBase = (SeedProvider.value() xor 0xc81e).toShort().toInt()
        db.execSQL(decodeCodes(103) { index, code -> lastBase + lastBase + index + code })
        return null
    }

    // Rebuilds a string from encoded code points, each one adjusted by transform
    private fun decodeCodes(capacity: Int, transform: (index: Int, code: Int) -> Int): String {
        val codes = IntArray(capacity)
        val chars = CharCursor("")
        var index = 0
        while (chars.hasNext()) {
            val ch = chars.next()
            val scheme = CodeUnitScheme.of(ch)
            // The scheme chosen for each character turns it into an integer code and turns the
            // transformed code back.
            codes[index] = scheme.fromCode(transform(index, scheme.toCode(ch)))
            index++
        }
        // Only the filled part of the array is used, and each entry is read as a Unicode code
        // point.
        return String(codes, 0, index)
    }
}
