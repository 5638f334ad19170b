/*
 * Keeps one locally stored smart BGM record, the readings that failed to sync, and a last synced
 * sequence number, all through SmartBgmDao. It converts DAO entities to and from the domain models
 * and request DTOs. One-shot loads and the stream both map a missing record to null.
 */
package com.meldano.feature.smartbgm.data.datasource

import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.model.toBgmReadingEntity
import com.meldano.feature.smartbgm.data.model.toBgmReadingRequest
import com.meldano.feature.smartbgm.data.model.toSmartBgm
import com.meldano.feature.smartbgm.data.model.toSmartBgmEntity
import com.meldano.foundation.database.dao.SmartBgmDao

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SmartBgmLocalDataSource @Inject constructor(
    private val smartBgmDao: SmartBgmDao
) {

    suspend fun loadSmartBgm(): SmartBgm? =
        smartBgmDao.loadSmartBgm()?.toSmartBgm()

    /**
     * Each value the DAO flow emits is converted as it arrives, so collectors see later saves and
     * deletes.
     */
    fun loadSmartBgmStream(): Flow<SmartBgm?> =
        smartBgmDao.loadSmartBgmStream().map {
            it?.toSmartBgm()
        }

    suspend fun saveSmartBgm(smartBgm: SmartBgm) {
        smartBgmDao.insertSmartBgm(smartBgm.toSmartBgmEntity())
    }

    suspend fun deleteSmartBgm() {
        smartBgmDao.deleteSmartBgm()
    }

    suspend fun loadLastSyncedSequence(): Int? =
        smartBgmDao.loadLastSyncedSequence()

    /**
     * Returns request DTOs, so the result can go straight to the remote upload; an empty DAO
     * result gives an empty list.
     */
    suspend fun loadSyncFailedBgmReadings(): List<BgmReadingRequest> =
        smartBgmDao.loadBgmReadings().map {
            it.toBgmReadingRequest()
        }

    suspend fun saveSyncFailedBgmReadings(bgmReadings: List<BgmReading>) {
        // Each reading entity is built against the stored record, so nothing is written when no
        // record exists.
        smartBgmDao.loadSmartBgm()?.toSmartBgm()?.let { smartBgm ->
            smartBgmDao.saveBgmReadings(bgmReadings.map { bgmReading ->
                bgmReading.toBgmReadingEntity(smartBgm)
            })
        }
    }

    suspend fun deleteSyncFailedBgmReadings() {
        smartBgmDao.deleteBgmReadings()
    }

    suspend fun updateLastSyncedSequence(sequence: Int) {
        smartBgmDao.updateLastSyncedSequence(sequence)
    }
}
