/*
 * Uploads a batch of readings that arrives as JSON, tags each one with the stored meter, and
 * reports the count and the newest reading as output. A missing meter ends the work at once. A
 * server error is retried through WorkManager, and once the attempts run out the batch is saved
 * locally as sync-failed so it can be sent again later.
 */
package com.meldano.feature.smartbgm.data.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.toBgmReadingRequest
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.foundation.analytics.logging
import com.meldano.foundation.retrofit2.response.ApiResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.serialization.json.Json

/**
 * 혈당 데이터(BgmReading)를 서버에 전송하는 Worker
 */
@HiltWorker
class SyncBgmReadingsWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val smartBgmRepository: SmartBgmRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val smartBgm = smartBgmRepository.loadSmartBgm()
        val bgmReadings = inputData.getString("bgmReadings").orEmpty()
            .let { Json.decodeFromString<List<BgmReading>>(it) }
        // With no stored meter the readings cannot be tagged, so nothing is sent or saved.
        return if (smartBgm == null) {
            Result.failure()
        } else {
            val response = smartBgmRepository.syncBgmReadings(
                bgmReadings = bgmReadings.map { bgmReading ->
                    bgmReading.toBgmReadingRequest(smartBgm = smartBgm)
                },
            ) ?: return Result.failure()
            if (response is ApiResponse.Success) {
                Result.success(
                    workDataOf(
                        "bgmReadingsSize" to bgmReadings.size,
                        "lastBgmReading" to Json.encodeToString<BgmReading?>(
                            bgmReadings.maxByOrNull { it.measuredAt },
                        ),
                    ),
                )
            } else {
                // runAttemptCount is 0 on the first run, so the work runs at most four times: the
                // first three errors retry, and the fourth saves the readings and fails.
                if (runAttemptCount < 3) {
                    Result.retry()
                } else {
                    logging(
                        "debug_smartbgm_monitor",
                        "sync failed bgm readings: $bgmReadings, api message : ${response.getMessageOrNull()}",
                    )
                    smartBgmRepository.saveSyncFailedBgmReadings(bgmReadings = bgmReadings)
                    Result.failure()
                }
            }
        }
    }
}
