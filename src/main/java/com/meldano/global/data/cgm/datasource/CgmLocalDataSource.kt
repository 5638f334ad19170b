/*
 * Wraps two DAOs, one for stored CGM readings and one for readings queued for sync, and maps
 * CgmReading models to the matching entity type on insert. Reads return entities as the DAOs give
 * them, except that the single last reading is taken from the head of a list.
 */
package com.meldano.global.data.cgm.datasource

import com.meldano.foundation.database.dao.CgmDao
import com.meldano.foundation.database.dao.SyncCgmDao
import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.foundation.database.entity.SyncCgmEntity
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.toCgmEntity
import com.meldano.global.data.cgm.model.toSyncCgmEntity
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import javax.inject.Inject

class CgmLocalDataSource @Inject constructor(
    private val cgmDao: CgmDao,
    private val syncCgmDao: SyncCgmDao,
) {
    suspend fun deleteSyncCgmList(cgmList: List<SyncCgmEntity>) {
        syncCgmDao.deleteCgmList(cgmList)
    }

    suspend fun getCgmList(from: Long, to: Long): List<CgmEntity> {
        // Logs under the cgm.debug tag before querying, so the exact from and to bounds reach the
        // log even when the query returns nothing.
        Timber.tag("cgm.debug").d("datasource.getCgmList from: $from, to $to")
        return cgmDao.getCgmList(from, to)
    }

    suspend fun getLastCgmReading(): CgmEntity? {
        // Gives null when the DAO's list is empty; only the first row is used if it returns
        // several.
        return cgmDao.getLastCgm().firstOrNull()
    }
    fun getLastCgmReadingFlow(): Flow<CgmEntity?> {
        return cgmDao.getLastCgmFlow()
    }

    suspend fun getLatestSyncCgmList(numCgm: Int): List<SyncCgmEntity> {
        return syncCgmDao.getCgmList(numCgm)
    }

    suspend fun insertCgmDataList(cgmReadings: List<CgmReading>) {
        cgmDao.insertCgmDataList(cgmReadings.map { it.toCgmEntity() })
    }

    suspend fun insertSyncCgmDataList(cgmReadings: List<CgmReading>) {
        // Each reading becomes a SyncCgmEntity, so these rows live apart from the ones written by
        // insertCgmDataList.
        syncCgmDao.insertCgmDataList(cgmReadings.map { it.toSyncCgmEntity() })
    }

    suspend fun isNotEmptySyncCgmList(): Boolean {
        val numCgmInSync = syncCgmDao.getCgmListCount()

        // A count of zero gives false, so this only reports whether any queued row exists, not how
        // many.
        return numCgmInSync > 0
    }
}
