/*
 * Room data-access object for a string key-value table. It can read every row or a single value by
 * key, write rows that replace any conflicting row, and delete one key or the whole table.
 * insertAll batches the single-row insert inside one transaction.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.cgmkit.persistence.entities.AcmKeyValueRecordEntity

@Dao
internal abstract class AcmServiceDao {
    @Query("SELECT * FROM acm_key_value_record")
    internal abstract fun readAllRecords(): List<AcmKeyValueRecordEntity>

    /**
     * Returns null when no row holds this key.
     */
    @Query("SELECT value FROM acm_key_value_record WHERE `key` = :key")
    internal abstract fun getValue(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract fun insert(acmKeyValue: AcmKeyValueRecordEntity)

    /**
     * Because of the transaction, an insert that throws partway through rolls back the rows
     * already written, and an empty list writes nothing.
     */
    @Transaction
    internal open fun insertAll(acmKeyValues: List<AcmKeyValueRecordEntity>) {
        for (acmKeyValue in acmKeyValues) {
            insert(acmKeyValue)
        }
    }

    @Query("DELETE FROM acm_key_value_record WHERE `key` = :key")
    internal abstract fun delete(key: String)

    @Query("DELETE FROM acm_key_value_record")
    internal abstract fun deleteAll()
}
