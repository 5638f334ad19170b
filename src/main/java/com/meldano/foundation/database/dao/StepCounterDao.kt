/*
 * Room access object for step counter records, which are inserted one at a time, replacing on key
 * conflict, and read back by startedAt range, by id cursor, as a live Flow, or as the newest row
 * by id; old rows are deleted by startedAt or cleared entirely.
 */
package com.meldano.foundation.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldano.foundation.database.entity.StepCounterEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StepCounterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStepCounter(stepCounterEntity: StepCounterEntity)

    /**
     * BETWEEN includes both ends, so rows starting exactly at from or to are returned.
     */
    @Query("SELECT * FROM StepCounterEntity WHERE startedAt BETWEEN :from AND :to")
    suspend fun getStepCounterList(from: String, to: String): List<StepCounterEntity>

    /**
     * Includes the row at cursorId itself, so a caller resuming from a cursor gets that row again.
     */
    @Query("SELECT * FROM StepCounterEntity WHERE id >= :cursorId")
    suspend fun getStepCounterList(cursorId: Long): List<StepCounterEntity>

    @Query("SELECT * FROM StepCounterEntity")
    fun getStepCounterListFlow(): Flow<List<StepCounterEntity>>

    /**
     * Inclusive bound: rows starting exactly at from are also removed.
     */
    @Query("DELETE FROM StepCounterEntity WHERE startedAt <= :from")
    suspend fun delete(from: String)

    @Query("DELETE FROM StepCounterEntity")
    suspend fun clearAll()

    /**
     * Newest means the highest id, not the latest startedAt; returns null when the table is empty.
     */
    @Query("SELECT * FROM StepCounterEntity ORDER BY id DESC LIMIT 1")
    suspend fun getLastStepCounter(): StepCounterEntity?
}
