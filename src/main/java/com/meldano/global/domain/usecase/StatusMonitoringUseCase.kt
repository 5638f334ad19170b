/*
 * Keeps three background workers in place while step counting is registered: it looks up the
 * notification, sync and reset unique work by name and enqueues any that is absent or not pending.
 * The check runs on the IO dispatcher and returns a Job that nobody waits on unless they join it.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.worker.enqueueNotificationWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StatusMonitoringUseCase @Inject constructor(
    @ApplicationContext private val context: Context
    , private val stepCounterRepository: StepCounterRepository
) {
    /**
     * Each call builds its own scope, so the work is tied to no caller's lifecycle; only the
     * returned Job can cancel it.
     */
    fun statusMonitoring() : Job = CoroutineScope(Dispatchers.IO).launch {
        val isStepCounterRegistered = stepCounterRepository.isStepCounterRegistered
        // Only the first emitted value is read; when it is false, no worker is touched.
        if (isStepCounterRegistered.first()) {
            val workManager = WorkManager.getInstance(context)
            // get() blocks this IO thread until WorkManager answers, and only the first entry for
            // the name is inspected.
            val workInfoNotification = workManager.getWorkInfosForUniqueWork("NotificationWorker").get().firstOrNull()
            // && binds tighter than ||, so this reads as null, or neither ENQUEUED nor RUNNING;
            // SUCCEEDED, FAILED, CANCELLED or BLOCKED all re-enqueue.
            if (workInfoNotification == null
                || workInfoNotification.state.name != WorkInfo.State.ENQUEUED.name
                && workInfoNotification.state.name != WorkInfo.State.RUNNING.name
            ) {
                enqueueNotificationWorker(workManager)
            }
            val workInfoSync = workManager.getWorkInfosForUniqueWork("StepCounterSyncWorker").get().firstOrNull()
            if (workInfoSync == null
                || workInfoSync.state.name != WorkInfo.State.ENQUEUED.name
                && workInfoSync.state.name != WorkInfo.State.RUNNING.name
            ) {
                stepCounterRepository.enqueueStepCounterSyncWorker(workManager)
            }
            val workInfoReset = workManager.getWorkInfosForUniqueWork("StepCounterResetWorker").get().firstOrNull()
            if (workInfoReset == null
                || workInfoReset.state.name != WorkInfo.State.ENQUEUED.name
                && workInfoReset.state.name != WorkInfo.State.RUNNING.name
            ) {
                stepCounterRepository.enqueueStepCounterResetWorker(workManager)
            }
        }
    }
}
