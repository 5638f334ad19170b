/*
 * Uploads a JSON-encoded batch of smart cap logging errors through SmartCapRepository as
 * WorkManager background work. Any non-success response triggers a retry, and once the limit is
 * reached the batch goes to saveSyncFailedLoggingErrors before the work fails.
 */
package com.meldano.feature.smartcap.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.foundation.retrofit2.response.ApiResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@HiltWorker
class SmartCapLoggingErrorWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val smartCapRepository: SmartCapRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The enqueuer must store the list under the "loggingErrors" key as a JSON array of
        // SmartCapLoggingError.
        val loggingErrors = Json.decodeFromString<List<SmartCapLoggingError>>(
            inputData.getString("loggingErrors") ?: ""
        )
        // Only ApiResponse.Success counts as delivered, and every other response type takes the
        // retry branch.
        return when (smartCapRepository.recordLoggingErrors(loggingErrors)) {
            is ApiResponse.Success -> Result.success()

            else -> {
                // Counting from 0, runs 0 to 2 retry and the fourth run saves the batch, the same
                // limit as SmartCapInjectionWorker.
                if (runAttemptCount < 3) {
                    Result.retry()
                } else {
                    smartCapRepository.saveSyncFailedLoggingErrors(loggingErrors)
                    Result.failure()
                }
            }
        }
    }
}
