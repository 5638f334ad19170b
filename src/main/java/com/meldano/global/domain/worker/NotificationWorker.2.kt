package com.meldano.global.domain.worker

import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

fun enqueueNotificationWorker(workManager: WorkManager) {
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)

    // Expedited work is requested only on API 33 and up; without quota it runs as ordinary work
    // instead of failing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        oneTimeWorkRequest.setExpedited(
            policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        )
    }

    // REPLACE cancels any pending run first.
    workManager.enqueueUniqueWork(
        uniqueWorkName = "NotificationWorker",
        existingWorkPolicy = ExistingWorkPolicy.REPLACE,
        request = oneTimeWorkRequest.build(),
    )
}
