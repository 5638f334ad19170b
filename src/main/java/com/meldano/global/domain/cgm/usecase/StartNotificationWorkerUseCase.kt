/*
 * Enqueues the unique "NotificationWorker" job whenever the sensor status is connectable, a sensor
 * is present and no job under that name is running or enqueued. Each new status or sensor emission
 * repeats the check.
 */
package com.meldano.global.domain.cgm.usecase

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.worker.enqueueNotificationWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class StartNotificationWorkerUseCase @Inject constructor(
  @ApplicationContext private val context: Context,
  private val cgmRepository: CgmRepository
) {
  suspend fun observeSensorStatusForNotificationWorker() {
    val workManager = WorkManager.getInstance(context)

    // The sensor is taken in too: it comes by its own chain, and a status that came before it would start nothing.
    cgmRepository.sensorStatusStream.combine(cgmRepository.sensorStream) { sensorStatus, _ -> sensorStatus }.collect { sensorStatus ->
      val workInfos = withContext(Dispatchers.IO) {
        // The blocking future is read on the IO dispatcher so the collecting coroutine's thread is
        // not held.
        workManager.getWorkInfosForUniqueWork("NotificationWorker").get()
      }
      // Finished, failed, cancelled or blocked entries count as not running, so they allow a new
      // enqueue.
      val isWorkerRunning = workInfos.any {
        it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
      }

      if (sensorStatus.connectable() && !isWorkerRunning) {
        start()
      }
    }
  }

  fun start() {
    // With a null sensor nothing is enqueued.
    cgmRepository.sensorStream.value
      ?.also {
        enqueueNotificationWorker(WorkManager.getInstance(context))
      }
  }
}
