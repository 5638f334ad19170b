/*
 * Hands smart-cap logging errors to a background worker through the repository, passing them as a
 * JSON string in the worker's input data. Both public entry points ignore empty lists and go
 * through a recursive size check. That check halves the list until a chunk's UTF-8 JSON is under
 * 10240 bytes, then registers one worker per chunk.
 */
package com.meldano.feature.smartcap.domain.smartcap.usecase

import androidx.work.workDataOf
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class SyncSmartCapErrorUseCase @Inject constructor(
    private val smartCapRepository: SmartCapRepository
) {
    // Splits the errors in halves until each serialized chunk fits into the worker input data
    private suspend fun checkDataSizeAndRegisterWorker(loggingErrors: List<SmartCapLoggingError>) {
        val dataSize = Json.encodeToString(loggingErrors)
            .toByteArray(charset = Charsets.UTF_8).size
        // The JSON is measured as UTF-8 bytes. For example, 5 errors serializing to 12000 bytes
        // split at index 2 into items 0–1 and 2–4, and each half is checked again.
        if (dataSize >= 10240) {
            val middleIndex = loggingErrors.size / 2
            checkDataSizeAndRegisterWorker(loggingErrors.subList(0, middleIndex))
            checkDataSizeAndRegisterWorker(loggingErrors.subList(middleIndex, loggingErrors.size))
        } else {
            val data = workDataOf("loggingErrors" to Json.encodeToString(loggingErrors))
            // The key joins the first error's smartCapId with the current time in milliseconds, so
            // registrations made in different milliseconds get different keys.
            val uniqueWorkKey =
                "${loggingErrors.firstOrNull()?.smartCapId}${System.currentTimeMillis()}"
            smartCapRepository.startLoggingErrorWorker(data, uniqueWorkKey)
        }
    }

    suspend fun syncFailedLoggingErrors() {
        val failedLoggingErrors = smartCapRepository.loadSyncFailedLoggingErrors()
        if (failedLoggingErrors.isEmpty()) {
            return
        }
        checkDataSizeAndRegisterWorker(failedLoggingErrors)
        // Deletion runs only after every chunk has been registered, so an exception during
        // registration leaves the stored failed errors in place.
        smartCapRepository.deleteSyncFailedLoggingErrors()
    }

    suspend fun syncLoggingErrors(loggingErrors: List<SmartCapLoggingError>) {
        if (loggingErrors.isEmpty()) {
            return
        }
        // Unlike the failed-error path, nothing is deleted from storage afterwards.
        checkDataSizeAndRegisterWorker(loggingErrors)
    }
}
