/*
 * Records a blood glucose calibration value and, for sensors still in initial calibration,
 * replaces the pending calibration reminder. insertCalibration stores the value stamped with the
 * current time in seconds, and only a successful insert moves on to the reminder logic. That logic
 * reads the current sensor from the repository stream, clears the completion and calibration
 * notifications, and cancels work tagged for initial calibration. It then picks a 12 or 24 hour
 * delay from the stored calibration count and enqueues a one-shot WorkManager job that later shows
 * the reminder.
 */
package com.meldano.global.domain.cgm.usecase

import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.meldano.common_ui.R
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.worker.ShowLocalCgmNotificationWorker
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Calibration counts below this value, that is 0 to 2, get the 12-hour reminder delay.
 */
private const val CALIBRATION_COUNT_12H = 3

class RecordBgmUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val resource: AccessResourceUseCase,
    private val cgmRepository: CgmRepository
) {

    /**
     * Returns the repository's insert result unchanged; the reminder is rescheduled only when that
     * result is true.
     */
    suspend fun insertCalibration(glucoseValue: Float) = cgmRepository.insertCalibration(
        glucoseValue,
        System.currentTimeMillis().millisToSeconds()
    ).also { isInserted ->
        if (isInserted) {
            setCalibrationNotificationIfRequired()
        }
    }

    /*
     * 초기 교정이 필요한 센서인 경우 기존 교정 알림을 취소하고
     * 교정 기록이 2개 이하이면 12시간 후, 그 외에는 24시간 후 교정 알림 예약
     */
    private suspend fun setCalibrationNotificationIfRequired() {
        // With no current sensor, or a sensor that does not need initial calibration, no
        // notification or work is touched.
        val sensor = cgmRepository.sensorStream.value ?: return
        if (!sensor.requiredInitCalibration) {
            return
        }
        cancelCalibrationNotification()
        cancelInitialCalibrationAlarm()
        val calibrationDurationInHours = getCalibrationDurationInHours()
        registerCalibrationNotification(
            hoursToNotification = calibrationDurationInHours,
            sensorId = sensor.id
        )
    }

    private fun cancelCalibrationNotification() {
        // Only alarm types that carry a notification id are added; if neither has one, the
        // notification service is never looked up.
        val notificationIds = buildList {
            AlarmType.CGM_COMPLETED.notificationId?.let(::add)
            AlarmType.CGM_CALIBRATION.notificationId?.let(::add)
        }
        if (notificationIds.isEmpty()) {
            return
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager ?: return
        notificationIds.forEach { notificationId ->
            manager.cancel(notificationId)
        }
    }

    private fun cancelInitialCalibrationAlarm() {
        cancelCalibrationNotification()
        cancelInitialCalibrationWorker()
    }

    private fun cancelInitialCalibrationWorker() {
        WorkManager.getInstance(context)
            .cancelAllWorkByTag("tag_initial_calibration")
    }

    private suspend fun getCalibrationDurationInHours(): Long {
        val calibrationCount = cgmRepository.getCalibrations().size
        // For example, 2 stored calibrations give 12 hours and 3 or more give 24 hours.
        val hoursToNotify = if (calibrationCount <= CALIBRATION_COUNT_12H - 1) {
            12L
        } else {
            24L
        }
        return hoursToNotify
    }

    private fun registerCalibrationNotification(
        hoursToNotification: Long,
        sensorId: String
    ) {
        val alarmType = AlarmType.CGM_CALIBRATION
        val inputData = Data.Builder()
            .putString("alarmType", alarmType.name)
            .putString("title", resource.string(R.string.need_calibration_notification_title))
            .putString("message", resource.string(R.string.need_calibration_message))
            .putString("deeplink", createAppLink("calibration"))
            .putString("keySensorId", sensorId)
            .build()
        val notificationWork = OneTimeWorkRequest.Builder(ShowLocalCgmNotificationWorker::class.java)
            .addTag("tag_unregister_when_no_cgm")
            .setInitialDelay(hoursToNotification, TimeUnit.HOURS)
            .setInputData(inputData)
            .build()
        // Unique work named after the alarm type with REPLACE drops any reminder still pending, so
        // each new calibration restarts the delay instead of stacking jobs.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                alarmType.name,
                ExistingWorkPolicy.REPLACE,
                notificationWork
            )
    }
}
