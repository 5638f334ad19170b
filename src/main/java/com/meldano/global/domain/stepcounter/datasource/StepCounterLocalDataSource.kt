/*
 * Keeps step-count data in two stores: a DAO for saved step records, and a key-value DataStore for
 * the registered and triggered flags, a cached count, sync and logging times and a sync cursor id.
 * The key-value reads are Flows built once when the object is constructed. Record queries and all
 * writes are suspend calls passed straight through. Deleting records through clearAll or delete
 * also resets the cached count to 0, but only if the local hour is 0.
 */
package com.meldano.global.domain.stepcounter.datasource

import com.meldano.foundation.database.dao.StepCounterDao
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.foundation.datastore.DataStore
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class StepCounterLocalDataSource @Inject constructor(
    private val dataStore: DataStore,
    private val stepCounterDao: StepCounterDao,
) {
    suspend fun getStepCounterList(
        from: String,
        to: String,
    ): List<StepCounterEntity> = stepCounterDao.getStepCounterList(from, to)

    suspend fun getStepCounterList(cursorId: Long): List<StepCounterEntity> =
        stepCounterDao.getStepCounterList(cursorId)

    /**
     * The hour is read after the DAO delete returns. A call finishing at 00:30 zeroes the count,
     * while one finishing at 01:00 leaves it unchanged.
     */
    suspend fun clearAll() {
        stepCounterDao.clearAll()

        // The cached step count is only reset during the midnight hour.
        if (LocalDateTime.now().hour == 0) {
            setStepCounter(0L)
        }
    }

    /**
     * Same reset rule as clearAll. The from string is handed to the DAO unchanged.
     */
    suspend fun delete(from: String) {
        stepCounterDao.delete(from)

        // The cached step count is only reset during the midnight hour.
        if (LocalDateTime.now().hour == 0) {
            setStepCounter(0L)
        }
    }

    suspend fun getLastStepCounter(): StepCounterEntity? = stepCounterDao.getLastStepCounter()

    /**
     * These Flows are created once at construction and reused by every collector.
     */
    val isStepCounterRegistered: Flow<Boolean> = dataStore.getBooleanDataFlow(IS_STEP_COUNTER_REGISTERED)

    val isStepCounterTriggered: Flow<Boolean> = dataStore.getBooleanDataFlow(IS_STEP_COUNTER_TRIGGERED)

    val stepCounter: Flow<Long> = dataStore.getLongDataFlow(STEP_COUNTER)

    val stepCounterSyncTime: Flow<String> = dataStore.getStringDataFlow(STEP_COUNTER_SYNC_TIME)

    val stepCounterLoggingTime: Flow<String> = dataStore.getStringDataFlow(STEP_COUNTER_LOGGING_TIME)

    val stepCounterSyncCursorId: Flow<Long> = dataStore.getLongDataFlow(STEP_COUNTER_SYNC_CURSOR_ID)

    /**
     * A getter, so each access asks the DAO for a new Flow instead of reusing one instance.
     */
    val stepCounterListFlow: Flow<List<StepCounterEntity>>
        get() = stepCounterDao.getStepCounterListFlow()

    suspend fun insertStepCounter(stepCounterEntity: StepCounterEntity) {
        stepCounterDao.insertStepCounter(stepCounterEntity)
    }

    suspend fun setIsStepCounterRegistered(value: Boolean) {
        dataStore.setBooleanData(IS_STEP_COUNTER_REGISTERED, value)
    }

    suspend fun setIsStepCounterTriggered(value: Boolean) {
        dataStore.setBooleanData(IS_STEP_COUNTER_TRIGGERED, value)
    }

    suspend fun setStepCounter(value: Long) {
        dataStore.setLongData(STEP_COUNTER, value)
    }

    suspend fun setStepCounterLoggingTime(value: String) {
        dataStore.setStringData(STEP_COUNTER_LOGGING_TIME, value)
    }

    suspend fun setStepCounterSyncCursorId(value: Long) {
        dataStore.setLongData(STEP_COUNTER_SYNC_CURSOR_ID, value)
    }

    suspend fun setStepCounterSyncTime(value: String) {
        dataStore.setStringData(STEP_COUNTER_SYNC_TIME, value)
    }

    /**
     * The same key string serves both the getter Flow and the setter for a value. Renaming a key
     * makes values stored under the old name unreachable.
     */
    companion object {
        const val IS_STEP_COUNTER_REGISTERED = "IsStepCounterRegistered"
        const val IS_STEP_COUNTER_TRIGGERED = "IsStepCounterTriggered"
        const val STEP_COUNTER = "StepCounter"
        const val STEP_COUNTER_LOGGING_TIME = "StepCounterLoggingTime"
        const val STEP_COUNTER_SYNC_CURSOR_ID = "StepCounterSyncCursorId"
        const val STEP_COUNTER_SYNC_TIME = "StepCounterSyncTime"
    }
}
