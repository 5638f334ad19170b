/*
 * Copies the first row of one named table from a source database into destinationDatabase, once
 * per table, and records a flag in a key-value store so later calls skip that table. Column names,
 * the query prefix and the flag value are built at run time from seeded keys before any database
 * work. The flag is read first, and if it is set the method returns NotExecuted without querying.
 * Otherwise the row is read, a statement made from a shared prefix and the table name runs on the
 * source, the values are inserted into the destination, and the flag is written last.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.repositories.KeyValueDAOWrapper

import decoding.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import decoding.DualDecoder
import decoding.KeyedDecoder
import decoding.MaskDecoder
import app.loader.MersenneRandom
import decoding.NameDecoder
import app.loader.RandomSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import decoding.SeedSource
import decoding.SeedStore
import app.loader.SeedTable
import decoding.ShortKeyDecoder
import decoding.StringDecoder
import decoding.TextDecoder

/**
 * One instance handles whichever table tableName names. The three interfaces share the single
 * migrateRecords below, which picks the column set by comparing tableName with names built at run
 * time.
 */
internal class RecordMigrator(@JvmField val destinationDatabase: SupportSQLiteDatabase, val keyValueDAO: KeyValueDAOWrapper, override val tableName: String) :
    IShareAlertEventRecordMigrator, ICertificateMetadataRecordMigrator, ISessionKeyDataRecordMigrator {

    /**
     * Returns NotExecuted when this table's flag is already true, otherwise Executed after copying
     * at most one row. An exception from a missing column leaves the method before the flag is
     * written, so the next call tries again.
     */
    override suspend fun migrateRecords(sourceDatabase: SupportSQLiteDatabase): RecordMigrationStatus {
        // All column names are built here, before the branch is chosen, so every call computes
        // them whichever table it handles. Each name serves both as the source column looked up
        // and as the key in the destination values.
        val certificateThirdOptionalNumberColumn = StringDecoder.decodeWithKeys(
            "",
            (SeedRandom.seed() xor 0x3b71).toShort(),
            (SeedRandom.seed() xor 0x6a5a).toShort()
        )
        val alertOptionalTextColumn = run {
            // toShort followed by toInt keeps only the low 16 bits, sign-extended: 0x12345 becomes
            // 0x2345 and 0x18000 becomes -32768. inv() flips every bit of the constant before the
            // xor.
            val key = (RandomSource.seed() xor 0x6c43.inv()).toShort().toInt()
            // The buffer holds at most five code units, and the result uses only the first index
            // of them.
            val codes = IntArray(5)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // Each code unit is turned into a number by its scheme, shifted by index xor key
                // and re-encoded by the same scheme, so the shift differs per position.
                codes[index] = scheme.encode((index xor key) + scheme.decode(code))
                index++
            }
            // Only the filled prefix of codes becomes the string; unused slots are ignored.
            String(codes, 0, index)
        }
        val certificateSecondOptionalNumberColumn = run {
            // The change per position is offset plus index minus shift. With offset 7 and shift 3
            // it is +4 at index 0 and +6 at index 2.
            val offset = (RandomSource.seed() xor 0xffffa15e.toInt()).toShort().toInt()
            val shift = (RandomSource.seed() xor 0xffff8124.toInt()).toShort().toInt()
            val codes = IntArray(29)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                codes[index] = scheme.encode(scheme.decode(code) + (offset + index) - shift)
                index++
            }
            String(codes, 0, index)
        }
        val alertFourthTextColumn = run {
            val offset = (SeedRandom.seed() xor 0x4f41).toShort().toInt()
            val shift = (SeedRandom.seed() xor 0x1ddc).toShort().toInt()
            val codes = IntArray(13)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // Same form as the earlier block, but both terms are subtracted: offset 7 and
                // shift 3 give -10 at index 0 and -11 at index 1.
                codes[index] = scheme.encode(scheme.decode(code) - (offset + index) - shift)
                index++
            }
            String(codes, 0, index)
        }
        val sessionKeyFourthBlobColumn = run {
            val offset = (SeedProvider.seed() xor 0xffff8ccd.toInt()).toShort().toInt()
            val shift = (SeedProvider.seed() xor 0xffffa756.toInt()).toShort().toInt()
            val codes = IntArray(19)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // Here offset plus index is subtracted and shift is added back, so offset 7 and
                // shift 3 give -4 at index 0.
                codes[index] = scheme.encode(scheme.decode(code) - (offset + index) + shift)
                index++
            }
            String(codes, 0, index)
        }
        val alertThirdTextColumn = run {
            val key = (SeedTable.seed() xor 0x69cf).toShort().toInt()
            val codes = IntArray(11)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // The shift is three times key plus index, so key 5 gives 15 at index 0 and 17 at
                // index 2.
                codes[index] = scheme.encode(key + key + key + index + scheme.decode(code))
                index++
            }
            String(codes, 0, index)
        }
        val certificateOptionalNumberColumn = TextDecoder.decode(
            "",
            (SeedRandom.seed() xor 0x7452).toShort(),
            (SeedRandom.seed() xor 0x14e1).toShort()
        )
        val sessionKeyThirdBlobColumn = run {
            val offset = (SeedGenerator.seed() xor 0xffffa033.toInt()).toShort().toInt()
            val codes = IntArray(22)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                val table = CipherHelper.KEY_TABLE
                // The table entry wraps with index % table.size, so a table of 4 entries starts
                // again from its first entry at index 4. That entry, xor offset plus index, is
                // then subtracted.
                val tableKey = table[index % table.size].toInt()
                codes[index] = scheme.encode(scheme.decode(code) - (tableKey xor (offset + index)))
                index++
            }
            String(codes, 0, index)
        }
        val alertSecondTextColumn = KeyedDecoder.decode(
            "",
            (MersenneRandom.seed() xor 0x2eca).toShort(),
            (MersenneRandom.seed() xor 0xc21).toShort()
        )
        val sessionKeySecondBlobColumn = ShortKeyDecoder.decode("", (SeedSource.seed() xor 0x6f5a).toShort())
        val certificateSecondTextColumn = run {
            val offset = (SeedRandom.seed() xor 0x1365).toShort().toInt()
            val codes = IntArray(14)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                val table = CipherHelper.KEY_TABLE
                val tableKey = table[index % table.size].toInt()
                // Adds the table entry xor twice offset plus index. With offset 3 at index 1 the
                // xor operand is 7.
                codes[index] = scheme.encode((tableKey xor (offset + offset + index)) + scheme.decode(code))
                index++
            }
            String(codes, 0, index)
        }
        // This name is later read with getInt in the alert branch.
        val alertNumberColumn = CipherHelper.decode("", (SeedGenerator.seed() xor 0xffffe95d.toInt()).toShort())
        val sessionKeyBlobColumn = run {
            val key = (SeedStore.seed() xor 0x745e).toShort().toInt()
            val codes = IntArray(10)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // Subtracts three times key plus index, so key 2 gives 6 at index 0 and 8 at index
                // 2.
                codes[index] = scheme.encode(scheme.decode(code) - (key + key + key + index))
                index++
            }
            String(codes, 0, index)
        }
        val certificateTextColumn = run {
            val offset = (MersenneRandom.seed() xor 0x232d).toShort().toInt()
            val step = (MersenneRandom.seed() xor 0x6079).toShort().toInt()
            val codes = IntArray(16)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                val table = CipherHelper.KEY_TABLE
                val tableKey = table[index % table.size].toInt()
                // Index is scaled by step before the xor. With offset 1 and step 4 the operand is
                // 2 at index 0 and 6 at index 1.
                codes[index] = scheme.encode((tableKey xor (offset + offset + index * step)) + scheme.decode(code))
                index++
            }
            String(codes, 0, index)
        }
        val alertTextColumn = run {
            val key = (SeedSource.seed() xor 0x3ead).toShort().toInt()
            val codes = IntArray(8)
            val chars = CharCursor("")
            var index = 0
            while (chars.hasNext()) {
                val code = chars.next()
                val scheme = CodeUnitScheme.of(code)
                // Adds twice key plus index, so key 4 gives 8 at index 0 and 9 at index 1.
                codes[index] = scheme.encode(key + key + index + scheme.decode(code))
                index++
            }
            String(codes, 0, index)
        }

        // The flag key is per table: tableName followed by a fixed suffix, so each migrated table
        // has its own entry.
        val migrationKey = tableName + StringDecoder.decode("", (SeedTable.seed() xor 0x67a2).toShort())
        // A failed lookup counts as not yet migrated
        val alreadyMigrated = try {
            // parseBoolean yields true only for the text true in any letter case. A null or any
            // other stored value counts as not migrated.
            java.lang.Boolean.parseBoolean(keyValueDAO.getValue(migrationKey))
        } catch (e: Exception) {
            false
        }
        if (alreadyMigrated) {
            // Built but never used
            run {
                val key = (SeedStore.seed() xor 0x7c3a).toShort().toInt()
                val codes = IntArray(59)
                val chars = CharCursor("")
                var index = 0
                while (chars.hasNext()) {
                    val code = chars.next()
                    val scheme = CodeUnitScheme.of(code)
                    codes[index] = scheme.encode(scheme.decode(code) - (key + key + index))
                    index++
                }
                String(codes, 0, index)
            }
            // Its result is discarded as well before the early return.
            StringDecoder.decodeWithKeys(
                "",
                (SeedStore.seed() xor 0x3126).toShort(),
                (SeedStore.seed() xor 0xfad).toShort()
            )
            // Returning here skips the query, so an already migrated table is not read again.
            return RecordMigrationStatus.NotExecuted
        }

        // The query text is a built prefix followed by tableName, so tableName goes into the SQL
        // exactly as given.
        val cursor = sourceDatabase.query(
            DualDecoder.decode("", (SeedRandom.seed() xor 0x20b1).toShort()) + tableName
        )
        // The three table kinds are told apart only by exact string equality with built names.
        val isShareAlertTable = tableName == NameDecoder.decode(
            "",
            (SeedSource.seed() xor 0x3668).toShort(),
            (SeedSource.seed() xor 0x16dc).toShort()
        )
        // One statement prefix serves all three branches. In each branch it runs on the source
        // only after the row, if any, has been read.
        val tableStatementPrefix = MaskDecoder.decode(
            "",
            (SeedGenerator.seed() xor 0xffff8e84.toInt()).toShort(),
            (SeedGenerator.seed() xor 0xffffdae4.toInt()).toShort()
        )
        if (isShareAlertTable) {
            // use closes the cursor when the block ends, including when a column lookup throws.
            cursor.use {
                // Only the first row is read, and any further rows in the cursor are not copied.
                if (it.moveToFirst()) {
                    val values = ContentValues()
                    values.put(alertTextColumn, it.getString(it.getColumnIndexOrThrow(alertTextColumn)))
                    values.put(alertNumberColumn, it.getInt(it.getColumnIndexOrThrow(alertNumberColumn)))
                    values.put(alertSecondTextColumn, it.getString(it.getColumnIndexOrThrow(alertSecondTextColumn)))
                    values.put(alertThirdTextColumn, it.getString(it.getColumnIndexOrThrow(alertThirdTextColumn)))
                    values.put(alertFourthTextColumn, it.getString(it.getColumnIndexOrThrow(alertFourthTextColumn)))
                    // Unlike the required columns, this index comes from getColumnIndex, which
                    // returns -1 instead of throwing when the column is absent.
                    val optionalIndex = it.getColumnIndex(alertOptionalTextColumn)
                    // The isNull check stores a NULL source value as null in values.
                    values.put(alertOptionalTextColumn, if (it.isNull(optionalIndex)) null else it.getString(optionalIndex))
                    // The statement on the source runs only after every value has been copied into
                    // values, so the insert below does not depend on the source row still being
                    // there.
                    sourceDatabase.execSQL(tableStatementPrefix + tableName)
                    // The insert goes to destinationDatabase with the columns put above and no
                    // conflict algorithm.
                    destinationDatabase.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values)
                } else {
                    // With an empty source table the statement still runs, but nothing is
                    // inserted.
                    sourceDatabase.execSQL(tableStatementPrefix + tableName)
                }
            }
        } else {
            // This check runs only when tableName is not the alert table.
            val isCertificateMetadataTable = tableName == DualDecoder.decodeWithKeys(
                "",
                (RandomSource.seed() xor 0xffff94bf.toInt()).toShort(),
                (RandomSource.seed() xor 0xffffb4f0.toInt()).toShort()
            )
            // sharedNumberColumn and sharedBlobColumn are used by both the certificate branch and
            // the session key branch, so they are built before that split.
            val sharedNumberColumn = run {
                val key = (SeedRandom.seed() xor 0x41d7).toShort().toInt()
                val codes = IntArray(2)
                val chars = CharCursor("")
                var index = 0
                while (chars.hasNext()) {
                    val code = chars.next()
                    val scheme = CodeUnitScheme.of(code)
                    codes[index] = scheme.encode(key + key + key + index + scheme.decode(code))
                    index++
                }
                String(codes, 0, index)
            }
            val sharedBlobColumn = TextDecoder.decode(
                "",
                (SeedTable.seed() xor 0x39c).toShort(),
                (SeedTable.seed() xor 0x411b).toShort()
            )
            if (isCertificateMetadataTable) {
                cursor.use {
                    if (it.moveToFirst()) {
                        val values = ContentValues()
                        values.put(certificateTextColumn, it.getString(it.getColumnIndexOrThrow(certificateTextColumn)))
                        values.put(certificateSecondTextColumn, it.getString(it.getColumnIndexOrThrow(certificateSecondTextColumn)))
                        values.put(sharedBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sharedBlobColumn)))
                        // Each of the three nullable integer columns goes through isNull, since
                        // getInt alone could turn NULL into 0.
                        val firstOptionalIndex = it.getColumnIndexOrThrow(certificateOptionalNumberColumn)
                        values.put(
                            certificateOptionalNumberColumn,
                            if (it.isNull(firstOptionalIndex)) null else it.getInt(firstOptionalIndex)
                        )
                        val secondOptionalIndex = it.getColumnIndexOrThrow(certificateSecondOptionalNumberColumn)
                        values.put(
                            certificateSecondOptionalNumberColumn,
                            if (it.isNull(secondOptionalIndex)) null else it.getInt(secondOptionalIndex)
                        )
                        val thirdOptionalIndex = it.getColumnIndexOrThrow(certificateThirdOptionalNumberColumn)
                        values.put(
                            certificateThirdOptionalNumberColumn,
                            if (it.isNull(thirdOptionalIndex)) null else it.getInt(thirdOptionalIndex)
                        )
                        // The shared number column is read with getInt and no null check.
                        values.put(sharedNumberColumn, it.getInt(it.getColumnIndexOrThrow(sharedNumberColumn)))
                        sourceDatabase.execSQL(tableStatementPrefix + tableName)
                        destinationDatabase.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values)
                    } else {
                        sourceDatabase.execSQL(tableStatementPrefix + tableName)
                    }
                }
            } else {
                // This name is built only on this path and compared with tableName. A table
                // matching none of the three names gets no copy, yet control still falls through
                // to the flag write.
                val sessionKeyDataTableName = run {
                    val offset = (RandomSource.seed() xor 0xffff8147.toInt()).toShort().toInt()
                    val codes = IntArray(16)
                    val chars = CharCursor("")
                    var index = 0
                    while (chars.hasNext()) {
                        val code = chars.next()
                        val scheme = CodeUnitScheme.of(code)
                        val table = CipherHelper.KEY_TABLE
                        val tableKey = table[index % table.size].toInt()
                        codes[index] = scheme.encode(scheme.decode(code) - (tableKey xor (offset + index)))
                        index++
                    }
                    String(codes, 0, index)
                }
                if (tableName == sessionKeyDataTableName) {
                    cursor.use {
                        if (it.moveToFirst()) {
                            val values = ContentValues()
                            // All four session key columns and the shared blob are copied as raw
                            // bytes with getBlob.
                            values.put(sessionKeyBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sessionKeyBlobColumn)))
                            values.put(sessionKeySecondBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sessionKeySecondBlobColumn)))
                            values.put(sessionKeyThirdBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sessionKeyThirdBlobColumn)))
                            values.put(sessionKeyFourthBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sessionKeyFourthBlobColumn)))
                            values.put(sharedBlobColumn, it.getBlob(it.getColumnIndexOrThrow(sharedBlobColumn)))
                            values.put(sharedNumberColumn, it.getInt(it.getColumnIndexOrThrow(sharedNumberColumn)))
                            // The same order holds here: values are read first, then the source
                            // statement runs, then the destination insert.
                            sourceDatabase.execSQL(tableStatementPrefix + tableName)
                            destinationDatabase.insert(tableName, SQLiteDatabase.CONFLICT_NONE, values)
                        } else {
                            sourceDatabase.execSQL(tableStatementPrefix + tableName)
                        }
                    }
                }
            }
        }

        // Remember that this table has been migrated
        val migratedFlagValue = KeyedDecoder.decode(
            "",
            (SeedRandom.seed() xor 0x6169).toShort(),
            (SeedRandom.seed() xor 0x410a).toShort()
        )
        // The flag is written after any branch, including one that copied nothing, so the next
        // call for this table returns NotExecuted. It is skipped only when an exception leaves the
        // method earlier.
        keyValueDAO.insert(KeyValue(migrationKey, migratedFlagValue))
        // Executed is returned even when the source table had no row to copy.
        return RecordMigrationStatus.Executed
    }
}
