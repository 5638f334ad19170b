/*
 * Self-rescheduling cleanup job that runs only while the step counter is marked as registered. It
 * passes the day-before-yesterday timestamp to the repository's delete, then enqueues its own next
 * run through the repository. When the flag is false it neither deletes nor reschedules, so the
 * chain stops.
 */
package com.meldano.global.domain.stepcounter.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@HiltWorker
class StepCounterResetWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val stepCounterRepository: StepCounterRepository
) : CoroutineWorker(context, parameters) {

    private val workManager = WorkManager.getInstance(context)

    override suspend fun doWork(): Result {

        return withContext(Dispatchers.IO) {

            // first() reads the flag's current value once rather than collecting the flow.
            if (stepCounterRepository.isStepCounterRegistered.first()) {
                val beforeAt = stepCounterRepository.getDayBeforeYesterdayAt()
                stepCounterRepository.delete(beforeAt)
                stepCounterRepository.enqueueStepCounterResetWorker(
                    workManager = workManager
                )
            }

            return@withContext Result.success()
        }
    }

    companion object {
        const val STEP_COUNTER_RESET_WORKER = "StepCounterResetWorker"
    }
}
