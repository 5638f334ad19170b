/*
 * Runs as a Hilt-injected coroutine worker that only calls RestartScanCgmUseCase.restart() and
 * reports success once that call returns.
 */
package com.meldano.global.domain.cgm.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldano.global.domain.cgm.usecase.RestartScanCgmUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

@HiltWorker
class RestartScanWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val restartScanCgm: RestartScanCgmUseCase
) : CoroutineWorker(
    appContext = context,
    params = parameters
) {
    private val tag = RestartScanWorker::class.java.simpleName

    override suspend fun doWork(): Result {
        Timber.tag(tag).d("doWork()")
        // An exception thrown by restart() escapes doWork, and CoroutineWorker then records the
        // run as failed instead of reaching success.
        restartScanCgm.restart()
        return Result.success()
    }

    companion object {
        /**
         * A fixed string, unlike the simpleName-based tag, so it survives class renaming.
         */
        const val UNIQUE_NAME = "RestartScanWorker"
    }
}
