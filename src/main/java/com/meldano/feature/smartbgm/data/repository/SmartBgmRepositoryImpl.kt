/*
 * Implements the repository by sending meter, sequence and failed-reading storage to the local
 * data source, server calls to the remote data source, and upload scheduling to WorkManager. Only
 * startSyncBgmReadingsWorker has logic of its own: it builds a one-time request for
 * SyncBgmReadingsWorker, enqueues it under a unique name and returns a flow that tracks that
 * single request.
 */
package com.meldano.feature.smartbgm.data.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldano.feature.smartbgm.data.datasource.SmartBgmLocalDataSource
import com.meldano.feature.smartbgm.data.datasource.SmartBgmRemoteDataSource
import com.meldano.feature.smartbgm.data.dto.BgmReadingRequest
import com.meldano.feature.smartbgm.data.dto.SmartBgmResponse
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.worker.SyncBgmReadingsWorker
import com.meldano.foundation.retrofit2.response.ApiResponse
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class SmartBgmRepositoryImpl @Inject constructor(
    private val workManager: WorkManager,
    private val smartBgmLocalDataSource: SmartBgmLocalDataSource,
    private val smartBgmRemoteDataSource: SmartBgmRemoteDataSource,
) : SmartBgmRepository {
    override suspend fun loadSmartBgm(): SmartBgm? {
        return smartBgmLocalDataSource.loadSmartBgm()
    }

    override fun loadSmartBgmStream(): Flow<SmartBgm?> {
        return smartBgmLocalDataSource.loadSmartBgmStream()
    }

    override suspend fun saveSmartBgm(smartBgm: SmartBgm) {
        smartBgmLocalDataSource.saveSmartBgm(smartBgm)
    }

    override suspend fun deleteSmartBgm() {
        smartBgmLocalDataSource.deleteSmartBgm()
    }

    override suspend fun loadLastSyncedSequence(): Int {
        // No meter row yet: nothing has been synced.
        return smartBgmLocalDataSource.loadLastSyncedSequence() ?: 0
    }

    override suspend fun updateLastSyncedSequence(sequence: Int) {
        smartBgmLocalDataSource.updateLastSyncedSequence(sequence)
    }

    override suspend fun loadSyncFailedBgmReadings(): List<BgmReadingRequest> {
        return smartBgmLocalDataSource.loadSyncFailedBgmReadings()
    }

    override suspend fun saveSyncFailedBgmReadings(bgmReadings: List<BgmReading>) {
        smartBgmLocalDataSource.saveSyncFailedBgmReadings(bgmReadings = bgmReadings)
    }

    override suspend fun deleteSyncFailedBgmReadings() {
        smartBgmLocalDataSource.deleteSyncFailedBgmReadings()
    }

    override suspend fun startSyncBgmReadingsWorker(inputData: Data, uniqueWorkName: String, constraints: Constraints): Flow<WorkInfo?> {
        // The worker reads its readings from inputData, so the caller must put them there as JSON
        // under the key the worker expects. Retries from Result.retry() wait on a linear backoff
        // that starts at 10 seconds and grows by that much on each attempt.
        val request = OneTimeWorkRequest.Builder(SyncBgmReadingsWorker::class.java)
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        // APPEND_OR_REPLACE chains this request after any unfinished work of the same name, so
        // uploads run one at a time. If the earlier chain has already failed or been cancelled, it
        // is replaced, so this request does not inherit that failure.
        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request,
        )
        // The flow watches this request's id rather than the unique name, so earlier requests in
        // the chain do not show up in it.
        return workManager.getWorkInfoByIdFlow(request.id)
    }

    override suspend fun registerSmartBgm(smartBgm: SmartBgm): ApiResponse<SmartBgmResponse> {
        return smartBgmRemoteDataSource.registerSmartBgm(smartBgm)
    }

    override suspend fun syncBgmReadings(bgmReadings: List<BgmReadingRequest>): ApiResponse<Unit> {
        return smartBgmRemoteDataSource.recordBgmReadings(bgmReadings = bgmReadings)
    }
}
