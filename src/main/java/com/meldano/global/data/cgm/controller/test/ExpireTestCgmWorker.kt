/*
 * Schedules a one-off background job that unregisters the test CGM controller after a delay.
 * registerWorker enqueues it as unique work under a fixed name, and doWork later calls unregister.
 */
package com.meldano.global.data.cgm.controller.test

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
class ExpireTestCgmWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val parameters: WorkerParameters,
    private val cgmController: TestCgmController,
) : CoroutineWorker(context, parameters) {

    /**
     * Reports success once unregister returns.
     */
    override suspend fun doWork(): Result {
        cgmController.unregister()

        return Result.success()
    }

    companion object {
        /**
         * delay counts seconds, so calling with 60 and then 30 leaves a single job due 30 seconds
         * after the second call.
         */
        fun registerWorker(context: Context, delay: Long) {
            // Request build
            val workAfter = OneTimeWorkRequestBuilder<ExpireTestCgmWorker>()
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .addTag("testCgmWorker")
                .build()

            val workManager = WorkManager.getInstance(context)

            // 이전에 만들어진 ExpireTestCgmWorker는 지우고 재생성
            workManager.enqueueUniqueWork(
                "ExpireTestCgmWorker",
                ExistingWorkPolicy.REPLACE,
                workAfter,
            )
        }
    }
}
