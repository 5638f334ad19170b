package com.fendaria.coresdk.cgmkit.dexlog

import com.fendaria.cgmfoundation.systemstate.DBError

// Missing from the first commit: written from its callers (members they use only).
interface IDeveloperLoggerRepository {
    suspend fun deleteAllLogs(): DBError?
    suspend fun deleteFromTime(time: Long)
    suspend fun persist(developerLogData: DeveloperLogData)
    suspend fun persistAll(logs: List<DeveloperLogData>)
    suspend fun readLogsFromTime(time: Long): List<DeveloperLogData>?
}
