/*
 * Cancels notifications, then cancels the unique "NotificationWorker" job.
 */
package com.meldano.global.domain.cgm.usecase

import android.content.Context
import androidx.work.WorkManager
import com.meldano.global.data.alarm.usecase.NotificationUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StopNotificationWorkerUseCase @Inject constructor(
  @ApplicationContext private val context: Context,
  private val notificationUseCase: NotificationUseCase
) {
  fun stop() {
    notificationUseCase.cancel()
    // After this, StartNotificationWorkerUseCase finds no running or enqueued job and can start it
    // again on a connectable status.
    WorkManager
      .getInstance(context)
      .cancelUniqueWork("NotificationWorker")
  }
}
