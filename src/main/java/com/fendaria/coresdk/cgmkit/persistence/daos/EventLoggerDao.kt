/*
 * Room data-access object for event log records. It uses the same time-based read and purge
 * queries as the developer logger, over event_logger_record, and its batch insert loops over the
 * blocking single insert.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.cgmkit.persistence.entities.EventLoggerRecordEntity

@Dao
internal interface EventLoggerDao {
    @Insert
    fun insert(logEvent: EventLoggerRecordEntity)

    /**
     * Room runs this default method in one transaction, so a failing insert rolls back the whole
     * batch.
     */
    @Transaction
    suspend fun insertAll(logEvents: List<EventLoggerRecordEntity>) {
        for (logEvent in logEvents) {
            insert(logEvent)
        }
    }

    @Query("SELECT * FROM event_logger_record WHERE time >= :time ORDER BY time")
    suspend fun readLogsFromTime(time: Long): List<EventLoggerRecordEntity>

    @Query("DELETE FROM event_logger_record WHERE `time`<= :time")
    suspend fun purgeRecordsFrom(time: Long)

    @Query("DELETE FROM event_logger_record")
    suspend fun deleteAllRecords()
}
