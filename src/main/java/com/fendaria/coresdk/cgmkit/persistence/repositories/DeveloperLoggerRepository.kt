/*
 * Stores and reads developer log entries through the dao, converting between DeveloperLogData and
 * DeveloperLoggerRecordEntity with the two private mappers at the end. Every dao call runs inside
 * try/catch, and any exception is passed to notifyDatabaseError, inherited from
 * PersistenceEventPublisher, instead of being thrown. Only deleteAllLogs tells its caller about a
 * failure; the other writes return normally either way.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogData
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLoggerRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.DeveloperLoggerDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.dexlog.LogLevel
import com.fendaria.coresdk.cgmkit.persistence.entities.DeveloperLoggerRecordEntity

internal class DeveloperLoggerRepository(private val dao: DeveloperLoggerDao):
        PersistenceEventPublisher(), IDeveloperLoggerRepository {

    /**
     * Returns null on success, or DBError.BadData wrapping the caught exception after it has been
     * reported.
     */
    override suspend fun deleteAllLogs(): DBError? {
        return try {
            dao.deleteAllRecords()
            null
        } catch (e: Exception) {
            notifyDatabaseError(e)
            DBError.BadData(e)
        }
    }

    /**
     * A failed purge is only reported, so the caller cannot tell it from a successful one.
     */
    override suspend fun deleteFromTime(time: Long) {
        try {
            dao.purgeRecordsFrom(time)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override suspend fun persist(developerLogData: DeveloperLogData) {
        try {
            dao.insert(developerLogData.asDeveloperLoggerRecordEntity())
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override suspend fun persistAll(logs: List<DeveloperLogData>) {
        try {
            // The mapping runs inside the try, so a conversion exception is reported like a dao
            // failure and nothing is passed to insertAll.
            val entities = logs.map { it.asDeveloperLoggerRecordEntity()}
            dao.insertAll(entities)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    // Yields null when the dao returns no list, and an empty list on a database error.
    override suspend fun readLogsFromTime(time: Long): List<DeveloperLogData>? {
        return try {
            dao.readLogsFromTime(time)?.map { it.asDeveloperLogData() }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            ArrayList()
        }
    }
}

/**
 * LogLevel.valueOf throws on a stored name that matches no constant; inside readLogsFromTime's
 * catch, one such row turns the whole read into an empty list.
 */
private fun DeveloperLoggerRecordEntity.asDeveloperLogData() : DeveloperLogData {
    return DeveloperLogData(
        message                     = this.message,
        time                        = CalculatedTime(this.time, this.time_certainty),
        logLevel                    = LogLevel.valueOf(this.log_level),
    )
}

/**
 * The level is stored by its enum name, so renaming a LogLevel constant makes rows saved earlier
 * unreadable.
 */
private fun DeveloperLogData.asDeveloperLoggerRecordEntity() : DeveloperLoggerRecordEntity {
    return DeveloperLoggerRecordEntity(
        message                     = this.message,
        time                        = this.time.epochTime,
        time_certainty              = this.time.isCertain,
        log_level                   = this.logLevel.name,
    )
}
