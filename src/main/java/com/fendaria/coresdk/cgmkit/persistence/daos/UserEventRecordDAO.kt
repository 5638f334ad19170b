package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord

import kotlinx.coroutines.flow.Flow

@Deprecated(level = DeprecationLevel.WARNING,
    message = "This interface has been deprecated from public use and will be made internal." +
            " Migrate to EventDataService for managing user event records.")
@Dao
interface UserEventRecordDAO {
    /**
     * Inserts the event record into the table, replacing an existing one.
     * @param eventRecord The event record to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(eventRecord: UserEventRecord)


    @Query("SELECT * FROM event_table WHERE event_id = :eventID")
    suspend fun getEvent(eventID: Long): UserEventRecord?

    @Query("SELECT * FROM event_table WHERE uuidSeed = :uuidSeed AND even_type = :ofType")
    suspend fun getEventWithUuidSeed(uuidSeed : Long, ofType: Int): UserEventRecord?

    @Query("SELECT * FROM event_table ORDER BY event_id ASC")
    fun getEventsAsFlow(): Flow<List<UserEventRecord>>

    /**
     * Query on Event Table records
     * Uses a flow coroutine to return values asynchronously
     */
    @Query("SELECT * FROM event_table ORDER BY event_id DESC LIMIT 1")
    @Transaction
    fun getLatestEventsAsFlow(): Flow<UserEventRecord?>

    @Transaction
    @Query("SELECT * FROM event_table WHERE even_type IN (:ofEventType) AND event_date >= :startDate AND event_date <= :endDate ORDER BY event_id DESC")
    suspend fun getEvents(ofEventType: List<Int>, startDate: Long, endDate: Long): List<UserEventRecord>

    @Transaction
    @Query("SELECT * FROM event_table WHERE even_type IN (:ofEventType) AND event_date >= :fromTimeInMillis ORDER BY event_id DESC")
    suspend fun getEvents(ofEventType: List<Int>, fromTimeInMillis: Long): List<UserEventRecord>

    @Transaction
    @Query("SELECT * FROM event_table WHERE last_updated_event_time > :fromLastUpdatedTime ORDER BY event_id ASC")
    suspend fun getEvents(fromLastUpdatedTime: Long): List<UserEventRecord>

    @Query("SELECT * FROM event_table ORDER BY event_id ASC")
    suspend fun getEvents(): List<UserEventRecord>

    /**
     * Deletes Event Record from the Database corresponding to the given eventID
     * @param eventID: The id of the Event record to delete.
     */
    @Query("DELETE FROM event_table WHERE event_id = :eventID")
    suspend fun delete(eventID: Long)

    @Query("DELETE FROM event_table")
    suspend fun deleteAll()

}
