/*
 * Background job that totals steps between two time strings and sends that total as a patch to an
 * existing exercise record. WorkManager passes the record id and the from/to bounds through input
 * data under the companion keys. The repository supplies both the step sum and the patch call.
 * Missing inputs end the job with success rather than failure, so WorkManager does not retry it.
 */
package com.meldano.global.domain.stepcounter.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldano.global.data.model.ExerciseRecordPatchRequest
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class StepCounterPatchWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val stepCounterRepository: StepCounterRepository
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {

        return withContext(Dispatchers.IO) {

            // -1 marks a missing id, because getLong returns its default instead of null.
            val id = inputData.getLong(STEP_COUNTER_PATCH_RECORD_ID, -1L)
            val from = inputData.getString(STEP_COUNTER_PATCH_FROM) ?: return@withContext Result.success()
            val to = inputData.getString(STEP_COUNTER_PATCH_TO) ?: return@withContext Result.success()

            if (id == -1L) {
                return@withContext Result.success()
            }

            val steps = stepCounterRepository.getSteps(from = from, to = to)
            // The repository's step total is converted with toInt for the request body.
            val exerciseRecord = ExerciseRecordPatchRequest(steps.toInt())

            stepCounterRepository.patchExercise(
                recordId = id,
                request = exerciseRecord
            )

            return@withContext Result.success()
        }
    }

    companion object {
        const val STEP_COUNTER_PATCH_WORKER = "StepCounterPatchWorker"
        const val STEP_COUNTER_PATCH_WORKER_1H = "StepCounterPatchWorker1H"
        const val STEP_COUNTER_PATCH_WORKER_1H30M = "StepCounterPatchWorker1H30M"
        const val STEP_COUNTER_PATCH_FROM = "StepCounterPatchFrom"
        const val STEP_COUNTER_PATCH_TO = "StepCounterPatchTo"
        const val STEP_COUNTER_PATCH_RECORD_ID = "StepCounterPatchRecordId"
    }
}
