/*
 * Moves key-value data to a new store and then rewrites two legacy JSON records as a Room
 * migration from schema version 11 to 12. The migrate entry point copies every readable row of the
 * source data, rewriting internal keys, into a second table. It then runs one statement and
 * converts the stored device-settings and inventory JSON into new record types under new keys.
 * Every table, column and SQL fragment is rebuilt at run time by decodeString or a helper decoder
 * from seeds. The two converters share the same parse-then-recover pattern and only add rows,
 * never overwriting existing ones.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataDeviceSettings
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataInventory
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings132DebugRecovery
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimDeviceSettings132ReleaseRecovery
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimInventoryRecord
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimInventoryRecord132DebugRecovery
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.SlimInventoryRecord132ReleaseRecovery
import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.devutils.isInternalKey
import com.fendaria.coresdk.cgmkit.persistence.entities.GenericKeyValue
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.JsonParseException
import java.util.Date
import java.util.UUID
import stringdecoding.ByteSourceB
import stringdecoding.CharCursor
import stringdecoding.ClassNameDecoder
import app.loader.CodeUnitScheme
import stringdecoding.ConstantProvider
import app.loader.CryptoUtils
import app.loader.ElfUtils
import stringdecoding.IntSource
import stringdecoding.IntSourceF
import app.loader.LongTable
import stringdecoding.MethodNameResolver
import app.loader.RandomSource2
import app.loader.ReflectLoader
import app.loader.SeedRandom
import stringdecoding.SeedSource
import app.loader.SeedTable
import app.loader.SensorDataUtils
import stringdecoding.StringDecoder

/**
 * Migrating from DB version 11 -> 12.
 */

@VisibleForTesting
object Migration012 : Migration(11, 12) {

    /**
     * Order matters: the key copy and the statement run before both converters, so the converters
     * read and write the database as those steps left it. An exception thrown by any step, except
     * a per-row failure in the copy, escapes migrate.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateInternalBulkDataKeys(db)
        // toShort().toInt() keeps only the low 16 bits and sign-extends them: a result of 0x1F000
        // becomes 0xF000, which is -4096. Every base and step value below is limited to the range
        // -32768..32767 this way.
        val statementBase = (SeedTable.seed() xor 0x4d42).toShort().toInt()
        val statementStep = (SeedTable.seed() xor 0x324e).toShort().toInt()
        // The statement text is rebuilt by adding (index * statementStep) xor statementBase to
        // each decoded code point; 36 is the buffer size, not a guaranteed length.
        db.execSQL(decodeString("", 36) { code, index -> code + ((index * statementStep) xor statementBase) })
        // Device settings are converted before inventory; the two are independent, and each
        // returns or skips on its own when its source row is missing or unparseable.
        convertSlimDeviceToBulkDataDevice(db)
        convertSlimInventoryToBulkDataInventory(db)
    }

    /**
     * Copies every key-value row into the new table, prefixing internal keys.
     */
    private fun migrateInternalBulkDataKeys(db: SupportSQLiteDatabase) {
        // The cursor stays open across the whole copy loop and is closed only after the loop ends.
        val cursor = db.query(CryptoUtils.decode("", (SeedRandom.seed() xor 0x2e1e).inv().toShort()))
        val keyBase = (LongTable.seed() xor 0x1c61).toShort().toInt()
        val keyStep = (LongTable.seed() xor 0x4de5).toShort().toInt()
        val keyColumn = decodeString("", 3) { code, index -> code - (tableKey(index) xor (index * keyStep + keyBase)) }
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, which
        // aborts the migration before any row is copied.
        val keyIndex = cursor.getColumnIndexOrThrow(keyColumn)
        val valueBase = (SeedTable.seed() xor 0x701b).toShort().toInt()
        val valueIndex = cursor.getColumnIndexOrThrow(
            decodeString("", 5) { code, index -> code - (tableKey(index) xor (valueBase + index)) }
        )
        // On an empty cursor moveToFirst fails, but the do-while still runs once. The getString
        // call inside try then throws and is swallowed, so nothing is inserted.
        cursor.moveToFirst()
        do {
            if (keyIndex >= 0) {
                try {
                    val key = cursor.getString(keyIndex)
                    val value = cursor.getString(valueIndex)
                    // A fresh ContentValues is built per row, so no column value leaks from one
                    // row into the next.
                    val values = ContentValues()
                    val valueSeed = SeedTable.seed()
                    val valueSeed2 = SeedTable.seed()
                    values.put(
                        SensorDataUtils.decode("", (valueSeed xor 0x1cb1).toShort(), (valueSeed2 xor 0x36eb).toShort()),
                        value
                    )
                    // Besides the value and the key, each copied row gets zero in five further
                    // columns whose names come from separate decoders.
                    values.put(ByteSourceB.decode("", (SeedRandom.seed() xor 0x6013).inv().toShort()), 0)
                    values.put(MethodNameResolver.decode("", (IntSource.seed() xor 0x3167).toShort()), 0)
                    val flagBase = (IntSourceF.seed() xor 0x5644).toShort().toInt()
                    values.put(decodeString("", 33) { code, index -> code - (flagBase + index) }, 0)
                    values.put(StringDecoder.decodeKeyed("", (SeedRandom.seed() xor 0xb423).toShort()), 0)
                    // Whether the key counts as internal decides the stored key form. Internal
                    // keys get a decoded prefix in front of the original key; all other keys are
                    // stored unchanged.
                    val internalKey = key.isInternalKey()
                    val tableBase = (ConstantProvider.seed() xor 0x1ea8).inv().toShort().toInt()
                    val tableStep = (ConstantProvider.seed() xor 0x31bc).inv().toShort().toInt()
                    val tableName = decodeString("", 10) { code, index ->
                        (tableKey(index) xor (tableBase + tableBase + index * tableStep)) + code
                    }
                    val targetKeyBase = (SeedTable.seed() xor 0x6dc6).toShort().toInt()
                    val targetKeyColumn = decodeString("", 10) { code, index -> code + targetKeyBase + targetKeyBase + index }
                    if (!internalKey) {
                        values.put(targetKeyColumn, key.toString())
                    } else {
                        values.put(
                            targetKeyColumn,
                            ClassNameDecoder.decode(
                                "",
                                (SeedRandom.seed() xor 0xeb2e).toShort(),
                                (SeedRandom.seed() xor 0xe5e7).toShort()
                            ) + key
                        )
                    }
                    // CONFLICT_REPLACE means a later row that maps to an existing key overwrites
                    // the earlier one instead of failing the insert.
                    db.insert(tableName, SQLiteDatabase.CONFLICT_REPLACE, values)
                } catch (e: Exception) {
                    // The row is skipped; the failure text is built but not reported.
                    ElfUtils.decode("", (LongTable.seed() xor 0x5578).toShort())
                    // Any exception for one row, including a bad column read or a failed insert,
                    // drops only that row; the loop continues with moveToNext.
                    e.stackTraceToString()
                }
            }
        } while (cursor.moveToNext())
        cursor.close()
    }

    /**
     * Creates the new inventory record under BULK_DATA_LATEST_INVENTORY_RECORD.
     */
    private fun convertSlimInventoryToBulkDataInventory(db: SupportSQLiteDatabase) {
        // The legacy record is looked up by its raw key string.
        val origLastInventoryKey = InternalKey.BULK_DATA_LAST_INVENTORY_CONTENT.rawKey
        val prefixSeed = ConstantProvider.seed()
        val prefixSeed2 = ConstantProvider.seed()
        val queryPrefix = SensorDataUtils.decode(
            "",
            (prefixSeed xor 0x7a5).inv().toShort(),
            (prefixSeed2 xor 0x528d).inv().toShort()
        )
        // The lookup SQL is a decoded prefix, the raw key inserted directly into the text, and a
        // decoded suffix.
        val newInventoryQuery = queryPrefix + origLastInventoryKey +
            ByteSourceB.decode("", (LongTable.seed() xor 0x221d).toShort())
        val cursor = db.query(newInventoryQuery)
        // Without a matching row nothing is written. Later migrations then see no latest-inventory
        // record.
        if (cursor.count <= 0) {
            return
        }
        val columnBase = (RandomSource2.seed() xor 0x77fd).inv().toShort().toInt()
        val column = decodeString("", 12) { code, index ->
            ((columnBase + columnBase + index) xor tableKey(index)) + code
        }
        val inventoryColIndex = cursor.getColumnIndexOrThrow(column)
        cursor.moveToFirst()
        // Only the first matching row is read.
        val inventoryStr = cursor.getString(inventoryColIndex)

        // The standard model is tried first. A missing appVersion makes the length access throw
        // NullPointerException, which routes to the legacy recovery classes.
        val record: SlimInventoryRecord? = try {
            JsonHelper.gsonWithNoAdapters
                .fromJson(inventoryStr, SlimInventoryRecord::class.java)
                .also { it.appVersion.length } // Gson leaves missing fields null; this detects the old format
        } catch (_: JsonParseException) {
            // Malformed JSON yields null, so the function returns without writing a record.
            null
        } catch (_: NullPointerException) {
            // The decoded marker string is searched for in the raw JSON. If it is present, the
            // debug-recovery layout is used; otherwise the release-recovery layout is used. Each
            // layout converts to SlimInventoryRecord, and a parse error in this branch is not
            // caught here.
            val markerBase = (SeedTable.seed() xor 0x3ae2).toShort().toInt()
            val marker = decodeString("", 16) { code, index -> code - (markerBase + markerBase + markerBase + index) }
            if (inventoryStr.contains(marker)) {
                with(SlimInventoryRecord132DebugRecovery) {
                    JsonHelper.gsonWithNoAdapters
                        .fromJson(inventoryStr, SlimInventoryRecord132DebugRecovery::class.java).toSlimInventoryRecord()
                }
            } else {
                with(SlimInventoryRecord132ReleaseRecovery) {
                    JsonHelper.gsonWithNoAdapters
                        .fromJson(inventoryStr, SlimInventoryRecord132ReleaseRecovery::class.java).toSlimInventoryRecord()
                }
            }
        }

        if (record == null) {
            return
        }
        // Software number, app version, accessories and connections come from the old record.
        // Model and OS release are read from the running device at migration time. The timestamp
        // is fixed at 86,400,000 ms after the epoch, the identifier is a fresh random UUID, and
        // the remaining fields are empty or zero.
        val bulkDataInventory = BulkDataInventory(
            Date(86_400_000L),
            UUID.randomUUID(),
            "",
            "",
            "",
            0u,
            record.softwareNumber,
            record.appVersion,
            Build.MODEL,
            Build.VERSION.RELEASE,
            record.otherwiseAccessories,
            record.connections,
        )

        val inventoryGkvKey = InternalKey.BULK_DATA_LATEST_INVENTORY_RECORD.rawKey
        val inventoryGkv = GenericKeyValue(
            key = inventoryGkvKey,
            value = bulkDataInventory
        )
        // toKeyValue produces the serialized form; only its value is written, into the same column
        // the legacy JSON was read from.
        val inventoryKeyValue = inventoryGkv.toKeyValue()

        // The new row stores the latest-record key, the serialized inventory, and zero in four
        // other columns.
        val contentValuesInventory = ContentValues().apply {
            put(StringDecoder.decodeMasked("", (RandomSource2.seed() xor 0x89c2).toShort()), inventoryGkvKey.toString())
            put(column, inventoryKeyValue.value)
            val pairSeed = LongTable.seed()
            put(ElfUtils.decodePair("", (pairSeed xor 0x61a).toShort(), (LongTable.seed() xor 0x7e71).toShort()), 0)
            val firstBase = (LongTable.seed() xor 0x4b0e).toShort().toInt()
            put(decodeString("", 14) { code, index -> (firstBase xor index) + code }, 0)
            val secondBase = (IntSource.seed() xor 0x2688).toShort().toInt()
            val secondOffset = (IntSource.seed() xor 0x2925).toShort().toInt()
            put(decodeString("", 33) { code, index -> secondBase + index + code - secondOffset }, 0)
            val thirdKey = (SeedSource.seed() xor 0x45a).toShort()
            put(ReflectLoader.decodePair("", thirdKey, (SeedSource.seed() xor 0x5a8).toShort()), 0)
        }

        val tableBase = (SeedTable.seed() xor 0x63c1).toShort().toInt()
        val tableOffset = (SeedTable.seed() xor 0x4c32).toShort().toInt()
        // CONFLICT_IGNORE leaves an existing row with the same key untouched, so a record already
        // present is never replaced.
        db.insert(
            decodeString("", 10) { code, index -> code - (tableBase + index) + tableOffset },
            SQLiteDatabase.CONFLICT_IGNORE,
            contentValuesInventory
        )
    }

    /**
     * Creates the new device settings record under BULK_DATA_LATEST_DEVICESETTINGS_RECORD.
     */
    private fun convertSlimDeviceToBulkDataDevice(db: SupportSQLiteDatabase) {
        val origLastDSKey = InternalKey.BULK_DATA_LAST_DEVICESETTINGS_CONTENT.rawKey
        val prefixBase = (LongTable.seed() xor 0x14eb).toShort().toInt()
        val prefixStep = (LongTable.seed() xor 0x4895).toShort().toInt()
        val queryPrefix = decodeString("", 43) { code, index ->
            (tableKey(index) xor (prefixBase + prefixBase + index * prefixStep)) + code
        }
        val suffixBase = (ConstantProvider.seed() xor 0xca32).toShort().toInt()
        val querySuffix = decodeString("", 1) { code, index -> suffixBase + suffixBase + index + code }
        // As with inventory, the raw key is spliced between a decoded prefix and a one-character
        // suffix.
        val newDeviceQuery = queryPrefix + origLastDSKey + querySuffix
        
        val deviceCursor = db.query(newDeviceQuery)
        
        // With no matching row the whole conversion is skipped silently.
        if (deviceCursor.count > 0) {
            deviceCursor.moveToFirst()
            
            val columnBase = (SeedRandom.seed() xor 0xb6b).inv().toShort().toInt()
            val columnStep = (SeedRandom.seed() xor 0x4298).inv().toShort().toInt()
            val column = decodeString("", 12) { code, index -> code - ((index * columnStep) xor columnBase) }
            // The column name in column is reused later as the destination column for the new
            // serialized record.
            val jsonStr = deviceCursor.getString(deviceCursor.getColumnIndexOrThrow(column))
            
            // Parse the Slim data using the Gson deserializer with no adapters
            val slimDevice: SlimDeviceSettings? = try {
                 // Same recovery trigger as inventory: a missing appVersion throws
                 // NullPointerException and selects a legacy layout.
                 JsonHelper.gsonWithNoAdapters
                    .fromJson(jsonStr, SlimDeviceSettings::class.java)
                    .also { it.appVersion.length } // Gson leaves missing fields null; this detects the old format
            } catch (_: JsonParseException) {
                null
            } catch (_: NullPointerException) {
                // The marker found in the JSON picks the debug-recovery layout; without it the
                // release-recovery layout is used.
                if (jsonStr.contains(StringDecoder.decodeMasked("", (SeedRandom.seed() xor 0xffda).toShort()))) {
                    with(SlimDeviceSettings132DebugRecovery) {
                        JsonHelper.gsonWithNoAdapters
                            .fromJson(jsonStr, SlimDeviceSettings132DebugRecovery::class.java).toSlimDeviceSettings()
                    }
                } else {
                    with(SlimDeviceSettings132ReleaseRecovery) {
                        JsonHelper.gsonWithNoAdapters
                            .fromJson(jsonStr, SlimDeviceSettings132ReleaseRecovery::class.java).toSlimDeviceSettings()
                    }
                }
            }
            
            if (slimDevice != null) {
                // Display flags, language, version and software number are carried over. The
                // transmitter ID is blank, and the timestamp is the same fixed value used for
                // inventory.
                val bulkDataDeviceSettings = BulkDataDeviceSettings(
                    timestamp = Date(86_400_000L),
                    is24HourMode = slimDevice.is24HourMode,
                    isBlindedMode = slimDevice.isBlindedMode,
                    isMmolDisplayMode = slimDevice.isMmolDisplayMode,
                    language = slimDevice.language,
                    transmitterId = "",
                    appSoftwareVersion = slimDevice.appVersion,
                    appSoftwareNumber = slimDevice.softwareNumber
                )

                // Construct the GKV string
                val deviceGkvKey = InternalKey.BULK_DATA_LATEST_DEVICESETTINGS_RECORD.rawKey
                val deviceGkv = GenericKeyValue(
                    key = deviceGkvKey,
                    value = bulkDataDeviceSettings
                )

                val keyValue = deviceGkv.toKeyValue()

                // The key column receives the latest-settings raw key and the JSON column receives
                // the new value; four more columns get zero.
                val contentValuesDevice = ContentValues().apply {
                    val keyBase = (RandomSource2.seed() xor 0x32f1).inv().toShort().toInt()
                    val keyOffset = (RandomSource2.seed() xor 0x72c0).inv().toShort().toInt()
                    put(decodeString("", 10) { code, index -> keyBase + index + code - keyOffset }, deviceGkvKey.toString())
                    put(column, keyValue.value)
                    val firstBase = (SeedSource.seed() xor 0x2567).toShort().toInt()
                    val firstOffset = (SeedSource.seed() xor 0x3dfe).toShort().toInt()
                    put(decodeString("", 16) { code, index -> code - (firstBase + index) - firstOffset }, 0)
                    val secondBase = (SeedTable.seed() xor 0x677a).toShort().toInt()
                    val secondOffset = (SeedTable.seed() xor 7).toShort().toInt()
                    put(decodeString("", 14) { code, index -> code - (secondBase + index) + secondOffset }, 0)
                    put(CryptoUtils.decode("", (RandomSource2.seed() xor 0x6f25).inv().toShort()), 0)
                    val thirdBase = (ConstantProvider.seed() xor 0x5428).inv().toShort().toInt()
                    val thirdStep = (ConstantProvider.seed() xor 0x7bcd).inv().toShort().toInt()
                    put(decodeString("", 31) { code, index -> code - (tableKey(index) xor (index * thirdStep + thirdBase)) }, 0)
                }

                val tableBase = (LongTable.seed() xor 0x3503).toShort().toInt()
                // The insert ignores a conflicting existing row instead of replacing it.
                db.insert(
                    decodeString("", 10) { code, index -> code - (tableKey(index) xor (tableBase + index)) },
                    SQLiteDatabase.CONFLICT_IGNORE,
                    contentValuesDevice
                )
            }
        }
    }

    /** Rebuilds an obfuscated string, mapping each decoded code point and its position through [shift]. */
    private inline fun decodeString(encoded: String, length: Int, shift: (code: Int, index: Int) -> Int): String {
        // The buffer holds at most length code points, so length must be at least the number of
        // code points in encoded.
        val codePoints = IntArray(length)
        val charCursor = CharCursor(encoded)
        var index = 0
        // CharCursor walks the input one code point at a time; each one is decoded by its own
        // scheme, shifted, then re-encoded by the same scheme.
        while (charCursor.hasNext()) {
            val codePoint = charCursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // For example, with shift code + index, decoded points 10, 20, 30 become 10, 21, 32
            // before re-encoding.
            codePoints[index] = scheme.encode(shift(scheme.decode(codePoint), index))
            index++
        }
        // Only the filled part of the buffer is used, so the result length equals the number of
        // code points read, not length.
        return String(codePoints, 0, index)
    }

    /**
     * The index wraps around the key table: with 8 entries, index 10 reads entry 2, so strings
     * longer than the table reuse its entries.
     */
    private fun tableKey(index: Int): Int =
        StringDecoder.keyTable[index % StringDecoder.keyTable.size].toInt()
}
