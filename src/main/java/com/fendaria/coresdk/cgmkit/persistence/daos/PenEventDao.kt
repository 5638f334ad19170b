/*
 * Room data access for pen events: inserts that keep stored rows on conflict, a batch insert run
 * as one transaction, lookups by record, dose, device, manufacturer or event time, and deletes by
 * device, manufacturer or age. Every query ordered by event_time returns the newest events first.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import android.database.sqlite.SQLiteConstraintException

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.persistence.entities.PenEventEntity

import kotlinx.coroutines.flow.Flow

@Dao
internal interface PenEventDao {

    /**
     * On a conflict the incoming row is dropped and the stored row is kept, so a repeated record
     * never overwrites earlier data.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    suspend fun insert(penEventEntity: PenEventEntity)

    /**
     * Runs every insert in one transaction, so if one throws, the whole batch is rolled back; an
     * empty list writes nothing.
     */
    @Transaction
    @Throws(SQLiteConstraintException::class)
    suspend fun persistPenEvents(penEvents: List<PenEventEntity>) {
        penEvents.forEach {
            insert(it)
        }
    }

    @Query("SELECT * FROM pen_event WHERE record_id = :byRecordId")
    @Transaction
    suspend fun fetchPenEvent(byRecordId: String): PenEventEntity?

    @Query("SELECT * FROM pen_event ORDER BY event_time DESC LIMIT 1")
    @Transaction
    suspend fun fetchLatestPenEvent(): PenEventEntity?

    @Query("SELECT * FROM pen_event ORDER BY event_time DESC LIMIT 1")
    fun fetchLatestPenEventAsFlow(): Flow<PenEventEntity?>

    @Query("SELECT * FROM pen_event ORDER BY event_time DESC")
    @Transaction
    suspend fun fetchPenEvents(): List<PenEventEntity>

    /**
     * Strictly after since, so an event at exactly that time is left out.
     */
    @Query("SELECT * FROM pen_event WHERE event_time > :since ORDER BY event_time DESC")
    @Transaction
    suspend fun fetchPenEvents(since: Long): List<PenEventEntity>

    /**
     * Both bounds are inclusive; for example, 1000 to 2000 returns events at both 1000 and 2000.
     */
    @Query("SELECT * FROM pen_event WHERE event_time >= :startTime AND event_time <= :endTime ORDER BY event_time DESC")
    suspend fun fetchPenEvents(startTime: Long, endTime: Long): List<PenEventEntity>

    /**
     * This overload differs from the since query only by argument type: a String selects this
     * device query and a Long the time query. Results come back in no defined order.
     */
    @Query("SELECT * FROM pen_event WHERE device_id = :byDeviceId")
    suspend fun fetchPenEvents(byDeviceId: String): List<PenEventEntity>

    @Query("SELECT * FROM pen_event WHERE dose_id = :doseId")
    suspend fun fetchPenEventsByDoseId(doseId: String): List<PenEventEntity>

    @Query("SELECT * FROM pen_event WHERE device_manufacturer = :byManufacturer")
    suspend fun fetchPenEvents(byManufacturer: PenManufacturer): List<PenEventEntity>

    @Query("DELETE FROM pen_event WHERE device_manufacturer = :byManufacturer")
    suspend fun deletePenEvents(byManufacturer: PenManufacturer)

    @Query("DELETE FROM pen_event WHERE device_id = :byDeviceId")
    suspend fun deletePenEvents(byDeviceId: String)

    @Query("DELETE FROM pen_event")
    suspend fun deleteAllPenEvents()

    /**
     * Strictly less than, so with timeStamp 5000 an event at 4999 is removed and one at 5000 is
     * kept.
     */
    @Transaction
    @Query("DELETE FROM pen_event WHERE event_time < :timeStamp")
    suspend fun deletePenEventsOlderThan(timeStamp: Long)
}
