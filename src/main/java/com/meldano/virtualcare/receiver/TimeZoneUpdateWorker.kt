/*
 * Sends the time zone id from its input data to the server through
 * UserRepository.updateRemoteUser. A success completes the work. A failure asks WorkManager to
 * retry until the attempt limit is reached, and then fails.
 */
package com.meldano.virtualcare.receiver

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.ModifyUserRequest
import com.meldano.global.data.repository.UserRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

@HiltWorker
class TimeZoneUpdateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: UserRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Missing input fails at once, without any network call.
        val timeZoneId = inputData.getString(TimeZoneChangeReceiver.KEY_TIME_ZONE) ?: return Result.failure()
        // Any response that is neither Success nor Failure keeps this default failure.
        var result: Result = Result.failure()

        val request = ModifyUserRequest(timeZoneId)
        val response = repository.updateRemoteUser(request)
        if (response is ApiResponse.Success) {
            result = Result.success()
        }
        if (response is ApiResponse.Failure) {
            Timber.e("Failed to update timezone")
            Timber.e(response.getMessageOrNull())
            // runAttemptCount is 0 on the first run, so runs 0 to 2 retry and the fourth run fails
            // for good.
            if (runAttemptCount < 3) {
                result = Result.retry()
            }
        }

        return result
    }

    companion object {

        const val WORK_NAME = "TimeZoneUpdateWorker"
    }
}
