/*
 * Implements SmartCapRepository by passing each call to the local data source, the remote data
 * source or WorkManager, with little logic of its own. Registration and drug lookup branch on
 * SmartCapType, and only Mallya is served. Failed injections and logging errors can be stored,
 * read and cleared locally. Uploads run as unique background work that waits for a network
 * connection and retries with linear backoff.
 */
package com.meldano.feature.smartcap.network

import androidx.lifecycle.asFlow
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldano.feature.smartcap.datasource.SmartCapLocalDataSource
import com.meldano.feature.smartcap.datasource.SmartCapRemoteDataSource
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapMounting
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.worker.SmartCapInjectionWorker
import com.meldano.feature.smartcap.worker.SmartCapLoggingErrorWorker
import com.meldano.foundation.retrofit2.response.ApiResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SmartCapRepositoryImpl @Inject constructor(
    private val workManager: WorkManager,
    private val smartCapLocalDataSource: SmartCapLocalDataSource,
    private val smartCapRemoteDataSource: SmartCapRemoteDataSource,
) : SmartCapRepository {

    /**
     * Both worker requests share these constraints, so neither runs until the device has a
     * connected network. While offline, enqueued work stays pending rather than failing.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()


    override suspend fun saveSmartCapToRemoteServer(
        smartCap: SmartCap,
        drug: SmartCapDrug
    ) = when (smartCap.type) {
        SmartCapType.Mallya -> smartCapRemoteDataSource.registerNewMallyaCap(smartCap as MallyaCap, drug.id)
        else -> ApiResponse.Failure.Exception(IllegalStateException("There is no corresponding smart cap type."))
    }

    override suspend fun loadLastSyncMounting(smartCapId: String): List<SmartCapMounting> =
        smartCapLocalDataSource.getLastSyncMountingInfo(smartCapId)


    override suspend fun saveLastSyncTimeMillis(
        smartCapId: String,
        lastSyncTimeMillis: Long,
        mountingId: Int,
        duid: Long
    ) = smartCapLocalDataSource.setLastSyncTimeMillis(smartCapId, lastSyncTimeMillis, mountingId, duid)

    override suspend fun loadLastSyncTimeMillis(smartCapId: String) =
        smartCapLocalDataSource.getLastSyncTimeMillis(smartCapId)

    override suspend fun loadAllRegisteredSmartCapIds() = smartCapLocalDataSource.loadAllRegisteredSmartCapIds()

    override fun loadAllRegisteredSmartCapTypesStream() = smartCapLocalDataSource.loadAllRegisteredSmartCapTypes()

    override suspend fun loadSmartCapName(smartCapId: String): String = smartCapLocalDataSource.getName(smartCapId)

    override suspend fun loadSmartCapNames(smartCapIds: List<String>): List<Pair<String, String>> =
        smartCapLocalDataSource.getNames(smartCapIds)

    override suspend fun loadSmartCapNextOrder(type: SmartCapType): Int =
        smartCapLocalDataSource.getNextOrder(type)

    /**
     * Unlike saveSmartCapToRemoteServer, a None type throws here rather than returning a failure.
     * The when has no else branch, so adding a SmartCapType value breaks compilation until it is
     * handled here.
     */
    override suspend fun loadDrugs(smartCapType: SmartCapType) = when (smartCapType) {
        SmartCapType.Mallya -> smartCapRemoteDataSource.getDrugs(smartCapType.model)
        SmartCapType.None -> throw IllegalArgumentException("SmartCapType is None")
    }

    override suspend fun loadSmartCapDrugs() = smartCapLocalDataSource.loadSmartCapDrugs()

    override suspend fun saveSmartCapDrugs(drugs: List<SmartCapDrug>) =
        smartCapLocalDataSource.saveSmartCapDrugs(drugs)

    override suspend fun loadDefaultDrug(smartCapId: String): SmartCapDrug? =
        smartCapLocalDataSource.getDefaultDrug(smartCapId)

    override suspend fun saveDefaultDrugToDatabase(smartCapId: String, drug: SmartCapDrug) =
        smartCapLocalDataSource.setDefaultDrug(smartCapId, drug)

    override suspend fun changeDrug(smartCapId: String, drugId: Int): ApiResponse<Unit> =
        smartCapRemoteDataSource.changeDrug(smartCapId, drugId)

    /**
     * Failed injections are kept locally through these three calls. The delete call takes no list,
     * so it cannot remove only a chosen subset.
     */
    override suspend fun loadSyncFailedInjections() = smartCapLocalDataSource.loadSyncFailedInjections()

    override suspend fun saveSyncFailedInjections(injections: List<DrugInjection>) =
        smartCapLocalDataSource.saveSyncFailedInjections(injections)

    override suspend fun deleteSyncFailedInjections() = smartCapLocalDataSource.deleteSyncFailedInjections()

    override suspend fun recordInjections(injections: List<DrugInjection>): ApiResponse<Unit> =
        smartCapRemoteDataSource.recordInjections(injections)



    override suspend fun loadSyncFailedLoggingErrors() = smartCapLocalDataSource.loadSyncFailedLoggingErrors()

    /**
     * The local source names these InjectionErrors, but they hold SmartCapLoggingError values.
     */
    override suspend fun saveSyncFailedLoggingErrors(errors: List<SmartCapLoggingError>) =
        smartCapLocalDataSource.saveSyncFailedInjectionErrors(errors)

    override suspend fun deleteSyncFailedLoggingErrors() = smartCapLocalDataSource.deleteSyncFailedInjectionErrors()

    override suspend fun recordLoggingErrors(errors: List<SmartCapLoggingError>): ApiResponse<Unit> =
        smartCapRemoteDataSource.recordLoggingErrors(errors)

    override fun startInjectionWorker(
        inputData: Data,
        uniqueWorkName: String
    ): Flow<WorkInfo> {
        // LINEAR backoff from 10 seconds makes retries wait about 10, 20, 30 seconds and so on
        // whenever the worker asks for a retry.
        val request = OneTimeWorkRequestBuilder<SmartCapInjectionWorker>()
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        // APPEND_OR_REPLACE queues this request after any unfinished work with the same name, so
        // uploads under one name run one after another. If the earlier chain failed or was
        // cancelled, it starts a new chain instead.
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        // The flow follows this request's id rather than the unique name, so it reports only this
        // request's states, including BLOCKED while the request waits behind earlier work.
        return workManager.getWorkInfoByIdLiveData(request.id).asFlow()
    }

    /**
     * Uses the same request setup as startInjectionWorker but returns nothing, so callers cannot
     * observe the outcome.
     */
    override fun startLoggingErrorWorker(
        inputData: Data,
        uniqueWorkName: String
    ) {
        val request = OneTimeWorkRequestBuilder<SmartCapLoggingErrorWorker>()
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

    /**
     * This changes only the local database; remote unregistration is a separate call made per cap.
     */
    override suspend fun unregisterSmartCapAllInDb() = smartCapLocalDataSource.unregisterAllSmartCap()

    override suspend fun unregisterFromDatabase(smartCapId: String) =
        smartCapLocalDataSource.unregisterSmartCap(smartCapId)

    override suspend fun unregisterFromRemoteServer(smartCapId: String) =
        smartCapRemoteDataSource.unregisterSmartCap(smartCapId)

    override suspend fun saveSmartCapToDatabase(smartCapId: String, smartCapType: SmartCapType, smartCapOrder: String) =
        smartCapLocalDataSource.insertSmartCap(smartCapId, smartCapType, smartCapOrder)
}
