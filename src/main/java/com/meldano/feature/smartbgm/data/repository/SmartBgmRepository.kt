/*
 * Contract for the paired meter's data: local storage for the meter, its last synced sequence and
 * readings that failed to upload, plus starting background upload work and the server calls that
 * register the meter or upload readings.
 */
package com.meldano.feature.smartbgm.data.repository

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkInfo
import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.feature.smartbgm.data.dto.SmartBgmResponse
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.foundation.retrofit2.response.ApiResponse
import kotlinx.coroutines.flow.Flow

interface SmartBgmRepository {
    suspend fun loadSmartBgm(): SmartBgm?
    fun loadSmartBgmStream(): Flow<SmartBgm?>
    suspend fun saveSmartBgm(smartBgm: SmartBgm)
    suspend fun deleteSmartBgm()
    /**
     * Never null; the implementation returns 0 when no meter row holds a sequence.
     */
    suspend fun loadLastSyncedSequence(): Int
    suspend fun updateLastSyncedSequence(sequence: Int)
    /**
     * Failed readings come back as request DTOs, while saving takes model readings, so the loaded
     * list can be passed straight to syncBgmReadings.
     */
    suspend fun loadSyncFailedBgmReadings(): List<BgmReadingRequest>

    suspend fun saveSyncFailedBgmReadings(bgmReadings: List<BgmReading>)
    suspend fun deleteSyncFailedBgmReadings()
    suspend fun startSyncBgmReadingsWorker(inputData: Data, uniqueWorkName: String, constraints: Constraints): Flow<WorkInfo?>
    suspend fun registerSmartBgm(smartBgm: SmartBgm): ApiResponse<SmartBgmResponse>

    suspend fun syncBgmReadings(bgmReadings: List<BgmReadingRequest>): ApiResponse<Unit>
}
