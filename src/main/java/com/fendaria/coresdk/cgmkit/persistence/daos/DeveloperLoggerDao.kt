/*
 * Room data-access object for developer log records keyed by time. It inserts plainly, reads
 * records at or after a time in ascending order, and deletes records at or before a time.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.DeveloperLoggerRecordEntity

@Dao
internal abstract class DeveloperLoggerDao {
    @Insert
    abstract suspend fun insert(logEvent: DeveloperLoggerRecordEntity)

    @Insert
    abstract suspend fun insertAll(logs: List<DeveloperLoggerRecordEntity>)

    @Query("SELECT * FROM developer_logger_record WHERE time >= :time ORDER BY time")
    abstract suspend fun readLogsFromTime(time: Long): List<DeveloperLoggerRecordEntity>

    /**
     * Both bounds are inclusive, so a record stamped exactly at time is both read and purged.
     */
    @Query("DELETE FROM developer_logger_record WHERE `time`<= :time")
    abstract suspend fun purgeRecordsFrom(time: Long)

    @Query("DELETE FROM developer_logger_record")
    abstract suspend fun deleteAllRecords()
}
