/*
 * Uploads a JSON-encoded batch of drug injections through SmartCapRepository as WorkManager
 * background work. On success it reports the batch size as output data; on any other response it
 * asks WorkManager to retry, and after the retry limit it hands the batch to
 * saveSyncFailedInjections and fails.
 */
package com.meldano.feature.smartcap.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.foundation.retrofit2.response.ApiResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@HiltWorker
class SmartCapInjectionWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val smartCapRepository: SmartCapRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        // The enqueuer must put the list under the "injections" key as a JSON array of
        // DrugInjection.
        val injections = Json.decodeFromString<List<DrugInjection>>(
            inputData.getString("injections") ?: ""
        )
        return when (smartCapRepository.recordInjections(injections)) {
            is ApiResponse.Success -> {
                // injectionsSize carries the count, for example 5 for a five-item batch, for
                // observers of the work result.
                val output = Data.Builder()
                    .put("injectionsSize", injections.size)
                    .build()
                Result.success(output)
            }

            else -> {
                // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run (count
                // 3) gives up, making four uploads at most.
                if (runAttemptCount < 3) {
                    Result.retry()
                } else {
                    // The batch is handed over before returning failure, because WorkManager does
                    // not run this work again after failure.
                    smartCapRepository.saveSyncFailedInjections(injections)
                    Result.failure()
                }
            }
        }
    }
}
