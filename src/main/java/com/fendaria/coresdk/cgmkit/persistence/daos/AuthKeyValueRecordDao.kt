/*
 * Room data-access object for auth_key_value_record, with the same key and value columns as the
 * ACM table. It reads all rows or one value, inserts with replace on conflict, and deletes one key
 * or clears the table.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.AuthKeyValueRecordEntity

@Dao
internal abstract class AuthKeyValueRecordDao {
    @Query("SELECT * FROM auth_key_value_record")
    internal abstract fun readAllRecords(): List<AuthKeyValueRecordEntity>

    /**
     * Returns null when the key is absent.
     */
    @Query("SELECT value FROM auth_key_value_record WHERE `key` = :key")
    internal abstract fun getValue(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract fun insert(authKeyValue: AuthKeyValueRecordEntity)

    @Query("DELETE FROM auth_key_value_record WHERE `key` = :key")
    internal abstract fun delete(key: String)

    @Query("DELETE FROM auth_key_value_record")
    internal abstract fun deleteAll()
}
