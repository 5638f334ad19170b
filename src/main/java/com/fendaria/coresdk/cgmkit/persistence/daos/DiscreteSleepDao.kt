/*
 * Room data-access object for discrete sleep events tied to source_record_id. Inserts replace
 * conflicting rows, and fetch and delete take a list of source record ids. A second delete
 * overload removes events that started before a millisecond timestamp.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.cgmkit.persistence.entities.DiscreteSleepEntity

@Dao
interface DiscreteSleepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(discreteSleepEvents: List<DiscreteSleepEntity>)

    @Query("SELECT * FROM discrete_sleep_table WHERE source_record_id IN (:sourceRecordId)")
    @Transaction
    suspend fun fetch(sourceRecordId: List<String>): List<DiscreteSleepEntity?>

    @Query("DELETE FROM discrete_sleep_table WHERE source_record_id IN (:recordIds)")
    suspend fun delete(recordIds: List<String>)

    /**
     * The comparison is strict, so an event starting exactly at the cutoff is kept.
     */
    @Query("DELETE FROM discrete_sleep_table WHERE start_time_epoch_time < :olderThanTimestampInMillis")
    suspend fun delete(olderThanTimestampInMillis: Long)

    @Query("DELETE FROM discrete_sleep_table")
    suspend fun deleteAll()
}
