/*
 * Stores an integer counter per string key in key_counts; insertOrIncrement reads the counter,
 * then bumps it or creates it.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyCount

@Dao
interface KeyCountDao {

    @Query("DELETE FROM key_counts")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keyCount: KeyCount)

    @Query("SELECT column_value FROM key_counts WHERE column_key = :key")
    suspend fun getValue(key: String): Int?

    @Query("DELETE FROM key_counts WHERE column_key = :key")
    suspend fun delete(key: String)

    /**
     * Adds one in SQL and changes nothing when the key has no row.
     */
    @Query("UPDATE key_counts SET column_value = column_value + 1 WHERE column_key = :key")
    suspend fun incrementKeyCount(key: String)

    /**
     * Example: a new key gets a row with value 1; calling again finds 1 and raises it to 2.
     */
    suspend fun insertOrIncrement(key: String) {
        getValue(key)?.let {
            incrementKeyCount(key)
        } ?: insert(
            KeyCount(
                key = key,
                value = 1
            )
        )
    }
}
