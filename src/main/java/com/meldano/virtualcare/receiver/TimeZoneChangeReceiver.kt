/*
 * Watches for time zone change broadcasts and schedules a one-time background job only when the
 * new zone id differs from the one on the cached user. The id reaches TimeZoneUpdateWorker as
 * input data under KEY_TIME_ZONE, the same key used to read it from the broadcast.
 */
package com.meldano.virtualcare.receiver

import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.meldano.global.data.repository.UserRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class TimeZoneChangeReceiver : Hilt_TimeZoneChangeReceiver() {

    @Inject
    lateinit var userRepository: UserRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
            // A broadcast without the zone extra is dropped.
            val timeZoneId = intent.getStringExtra(KEY_TIME_ZONE) ?: return
            val cachedTimeZoneId = userRepository.cachedUser.value?.timeZoneId
            // A missing cached user gives null here, which also counts as a change and schedules
            // the update.
            if (cachedTimeZoneId != timeZoneId) {
                Timber.d("Time zone changed to: $cachedTimeZoneId -> $timeZoneId")
                val workRequest = OneTimeWorkRequestBuilder<TimeZoneUpdateWorker>()
                    .setInputData(workDataOf(KEY_TIME_ZONE to timeZoneId))
                    .build()
                // With REPLACE under one unique name, a newer change cancels any pending or
                // running update, so only the latest zone id is sent.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(TimeZoneUpdateWorker.WORK_NAME, ExistingWorkPolicy.REPLACE, workRequest)
            }
        }
    }

    companion object {

        const val KEY_TIME_ZONE = "time-zone"
    }
}
