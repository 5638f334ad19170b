/*
 * Stores string values by string key in key_values, read once or watched as a Flow, with
 * whole-table, per-key and non-internal deletion.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import kotlinx.coroutines.flow.Flow

@Dao
interface KeyValueDAO {

    @Query("DELETE FROM key_values")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keyValue: KeyValue)

    @Query("SELECT column_value FROM key_values WHERE column_key = :key")
    suspend fun getValue(key: String): String?

    @Query("SELECT column_value FROM key_values WHERE column_key = :key")
    fun getFlowValue(key: String): Flow<String?>

    @Query("DELETE FROM key_values WHERE column_key = :key")
    suspend fun delete(key: String)

    /**
     * In LIKE each underscore matches any one character, and SQLite's LIKE ignores ASCII case, so
     * keys such as sdk_internal_x also survive.
     */
    @Query("DELETE FROM key_values where column_key NOT LIKE 'SDK_INTERNAL_%'")
    suspend fun deleteAllNonInternalKeys()

    @Query("SELECT * FROM key_values")
    suspend fun getAll(): List<KeyValue>
}
