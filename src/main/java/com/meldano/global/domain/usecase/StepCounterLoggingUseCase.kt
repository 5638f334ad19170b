/*
 * Collects a snapshot of step-counter diagnostics and sends it as one debug analytics event. The
 * snapshot covers battery optimisation status, battery level, permission, stored counter state,
 * the serialized raw and request payloads, and the state of two unique WorkManager jobs.
 * stepCounterLogging only launches this work in the caller's scope and returns without waiting.
 * All reads happen inside the launched coroutine, so the values reflect when it runs, not when it
 * was called.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import androidx.work.WorkManager
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.model.StepCounterDto
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StepCounterLoggingUseCase @Inject constructor(
  @ApplicationContext private val context: Context,
  private val stepCounterRepository: StepCounterRepository,
  private val batteryUseCase: BatteryUseCase
) {
  private val workManager = WorkManager.getInstance(context)

  /**
   * Both adapters are built once per instance and reused for every logging call.
   */
  private val stepCounterListAdapter =
    Moshi.Builder().build().adapter(StepCounterList::class.java)

  private val stepCounterDtoAdapter =
    Moshi.Builder().build().adapter(StepCounterDto::class.java)

  /**
   * Although marked suspend, it never suspends itself; if the given scope is already cancelled,
   * the event is not sent.
   */
  suspend fun stepCounterLogging(
    coroutineScope: CoroutineScope,
    stepCounterList: StepCounterList,
    stepCounterDto: StepCounterDto
  ) {
    coroutineScope.launch {
      // Taken when the coroutine starts, which can be later than the call.
      val loggingTime = Instant.now().toEpochMilli()
      val isIgnoringBatteryOptimizations = batteryUseCase.isIgnoringBatteryOptimizations

      val batteryPercentage = batteryUseCase.batteryPercentage

      val isPermissionGranted = PermissionManager.isPermissionGranted(
        context,
        listOf(PermissionManager.stepCounterPermission)
      )

      // first() reads the current value of each flow once, suspending until one is emitted.
      val isStepCounterRegistered = stepCounterRepository.isStepCounterRegistered.first()
      val stepCounter = stepCounterRepository.stepCounter.first()
      val stepCounterSyncTime = stepCounterRepository.stepCounterSyncTime.first()
      val stepCounterSyncCursorId = stepCounterRepository.stepCounterSyncCursorId.first()
      val lastStepCounterId = stepCounterRepository.getLastStepCounter()?.id

      // An empty list is logged as "-" rather than being serialized.
      val rawDataListJson = if (stepCounterList.stepCounterList.isNotEmpty()) {
        stepCounterListAdapter.toJson(stepCounterList)
      } else {
        "-"
      }

      val requestJson = if (stepCounterDto.walkingRecords.isNotEmpty()) {
        stepCounterDtoAdapter.toJson(stepCounterDto)
      } else {
        "-"
      }

      // get() on the returned future blocks the coroutine's thread until WorkManager answers. With
      // no work under this name, the result is null and is logged as the text "null".
      val notificationWorkerState = workManager.getWorkInfosForUniqueWork("NotificationWorker")
        .get()
        .firstOrNull()
        ?.state
        ?.name

      val stepCounterSyncWorkerState = workManager.getWorkInfosForUniqueWork("StepCounterSyncWorker")
        .get()
        .firstOrNull()
        ?.state
        ?.name

      // Every property is sent as text, so nullable values such as lastStepCounterId appear as
      // "null".
      trackForEventType(
        eventType = AnalyticsEventType.debug_step_counter_logging,
        properties = mapOf(
          "logging_time" to loggingTime.toString(),
          "is_ignoring_battery_optimizations" to isIgnoringBatteryOptimizations.toString(),
          "battery_percentage" to batteryPercentage.toString(),
          "is_permission_granted" to isPermissionGranted.toString(),
          "is_step_counter_registered" to isStepCounterRegistered.toString(),
          "step_counter" to stepCounter.toString(),
          "step_counter_sync_time" to stepCounterSyncTime,
          "step_counter_sync_cursor_id" to stepCounterSyncCursorId.toString(),
          "last_step_counter_id" to lastStepCounterId.toString(),
          "raw_data_list_json" to rawDataListJson.toString(),
          "request_json" to requestJson.toString(),
          "notification_worker_state" to notificationWorkerState.toString(),
          "step_counter_sync_worker_state" to stepCounterSyncWorkerState.toString()
        )
      )
    }
  }
}
