/*
 * Runs as a background WorkManager job that uploads pending step-counter walking records to the
 * server and, no more than once per ten minutes, passes them to a logging use case. Its state
 * lives in the repository: a registration flag, a sync cursor id, and sync and logging timestamps.
 * Each run reads the cursor, uploads the records fetched for it, moves the cursor only on a
 * successful response, then re-enqueues itself so the job continues.
 */
package com.meldano.global.domain.stepcounter.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meldano.foundation.chart.common.extension.plusMinutes
import com.meldano.foundation.chart.common.extension.toInstant
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.StepCounterDto
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.StepCounterList
import com.meldano.global.domain.usecase.StepCounterLoggingUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@HiltWorker
class StepCounterSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val stepCounterRepository: StepCounterRepository,
    private val stepCounterLoggingUseCase: StepCounterLoggingUseCase,
) : CoroutineWorker(context, parameters) {
    private val workManager = WorkManager.getInstance(context)
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // If the step counter is not registered, the run succeeds without re-enqueueing, so the
        // chain of runs stops.
        if (!stepCounterRepository.isStepCounterRegistered.first()) {
            return@withContext Result.success()
        }

        val syncCursorId = stepCounterRepository.stepCounterSyncCursorId.first()
        // The last stored id is read before the upload so the cursor can jump to it afterwards;
        // with no stored record, the cursor keeps its old value.
        val lastStepCounterId = stepCounterRepository.getLastStepCounter()?.id
        val currentAt = stepCounterRepository.getCurrentDateTimeAt()

        val (walkingRecords, pairs) = stepCounterRepository.getWalkingRecordList(syncCursorId)
        val stepCounterDto = StepCounterDto(walkingRecords)
        if (walkingRecords.isNotEmpty()) {
            val response = stepCounterRepository.setWalkingRecords(stepCounterDto)
            if (response is ApiResponse.Success) {
                // This launch is a child of the withContext scope, so both writes finish before
                // doWork returns; a failed upload leaves the cursor unchanged for the next run.
                launch {
                    stepCounterRepository.setStepCounterSyncTime(currentAt)
                    stepCounterRepository.setStepCounterSyncCursorId(lastStepCounterId ?: syncCursorId)
                }
            }
        }

        // A blank stored logging time is replaced with currentAt and saved, so the first run
        // always skips logging.
        val loggingTime = stepCounterRepository.stepCounterLoggingTime.first().ifBlank { null }
            ?.toInstant() ?: run {
            val time = currentAt.toInstant()
            stepCounterRepository.setStepCounterLoggingTime(currentAt)
            time
        }

        // Logging runs at most once every 10 minutes
        if (currentAt.toInstant() < loggingTime.plusMinutes(10)) {
            stepCounterRepository.enqueueStepCounterSyncWorker(workManager)
            return@withContext Result.success()
        } else {
            stepCounterLoggingUseCase.stepCounterLogging(this, StepCounterList(pairs), stepCounterDto)
            stepCounterRepository.setStepCounterLoggingTime(currentAt)
        }

        stepCounterRepository.enqueueStepCounterSyncWorker(workManager)
        return@withContext Result.success()
    }

    companion object {
        const val STEP_COUNTER_SYNC_WORKER = "StepCounterSyncWorker"
    }
}
