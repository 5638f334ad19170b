/*
 * Schedules and cancels WorkManager jobs that raise local CGM notifications over a sensor's life.
 * onSensorConnected reads the current sensor from CgmRepository and enqueues unique work for it: a
 * stabilization notice, possibly a repeating calibration reminder, a periodic scan restart, and
 * notices for expiring soon, expiry and the grace period. Each notification request passes
 * ShowLocalCgmNotificationWorker a Data bundle keyed alarmType, title, message, deeplink and
 * keySensorId, and every request is tagged "tag_unregister_when_no_cgm". onSensorDisconnected
 * hands cancellation to the injected cancel use cases. Sensor times are epoch seconds, compared
 * with the clock at the moment of registration.
 */
package com.meldano.global.domain.cgm.usecase

import android.content.Context
import androidx.annotation.StringRes
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.meldano.common_ui.R
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.extension.secondsToDate
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.cgm.worker.RestartScanWorker
import com.meldano.global.domain.cgm.worker.ShowLocalCgmNotificationWorker
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds no mutable state of its own; each public call reads the sensor, and where needed its
 * status, from the repository at that moment, so the work it schedules reflects that snapshot.
 */
class HandleSensorConnectionUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cgmRepository: CgmRepository,
    private val resource: AccessResourceUseCase,
    private val cancelWorkers: CancelAllCgmWorkersUseCase,
    private val cancelNotifications: CancelAllCgmNotificationsUseCase,
) {

    private val tag = HandleSensorConnectionUseCase::class.java.simpleName

    /**
     * Which workers are cancelled is decided by CancelAllCgmWorkersUseCase. Only notifications of
     * the three listed alarm types are cleared here; notices such as CGM_GRACE_PERIOD or
     * CGM_EXPIRED_SOON are not in this list.
     */
    private fun clearCgmAllWorkersAndNotifications() {
        cancelWorkers.cancelAllCgmWorkers()
        cancelNotifications.cancelAllCgmNotifications(
            listOf(
                AlarmType.CGM_REPLACE,
                AlarmType.CGM_NOT_WORKING,
                AlarmType.CGM_EXPIRED
            )
        )
    }

    /**
     * Lazy, so createAppLink runs once, the first time registerExpiredSoonWorker needs the link.
     */
    private val deepLinkToConnectedSensor by lazy {
        createAppLink(
            "setting/connected-sensor"
        )
    }

    // Deeplink query key that carries the alarm type.
    private val alarmTypeArgs = "alarmType"

    /*
     * Registers a periodic worker that restarts the scan every 15 minutes.
     */
    private fun registerRestartScanWorker() {
        Timber.tag(tag).d("registerRestartScanWorker()")
        // 900000 ms is 15 minutes, which is WorkManager's minimum interval for periodic work.
        val restartScanRequest =
            PeriodicWorkRequestBuilder<RestartScanWorker>(
                900000L, TimeUnit.MILLISECONDS
            )
                .addTag("tag_unregister_when_no_cgm")
                .build()

        // REPLACE cancels any existing RestartScanWorker chain, so each connect restarts the
        // 15-minute schedule from now.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "RestartScanWorker",
            ExistingPeriodicWorkPolicy.REPLACE,
            restartScanRequest
        )
    }

    /*
     * Lets the user know when the warming-up is completed, and if the sensor requires
     * an initial calibration, registers the periodic calibration notification as well.
     */
    private fun registerStabilizationAndCalibrationWorker(sensor: CgmSensor) {
        // Example: stableAt = 1000 and now = 400 give a delay of 600 seconds; stableAt = 300 gives
        // -100, so no completion notice is scheduled.
        val now = System.currentTimeMillis().millisToSeconds()
        val secToStabilization = sensor.stableAt - now
        Timber.tag(tag).d("registerStabilizationComplete: secToStabilization: $secToStabilization")

        // A one-time read of the status; only Stabilizing or NeedCalibration, together with
        // requiredInitCalibration, lead to calibration reminders.
        val sensorStatus = cgmRepository.sensorStatusStream.value
        val doCalibration =
            sensor.requiredInitCalibration && (sensorStatus == CgmSensorStatus.Stabilizing || sensorStatus == CgmSensorStatus.NeedCalibration)
        // Zero counts, so a sensor that becomes stable exactly now still gets its notice with no
        // delay.
        val showStabilizationComplete = (secToStabilization >= 0)

        if (doCalibration) {
            // Initial delay in hours for the first calibration reminder; it stays 0 when the
            // sensor is already stable, so the first reminder is due at once.
            var showCalibrationWorkerGap: Long = 0
            if (showStabilizationComplete) {
                // The 3 hours count from now, not from stableAt. Example: with 7200 seconds to
                // stability, the completion notice is due at 2 h and the first reminder at 3 h.
                showCalibrationWorkerGap = 3
                registerStabilizationCompleteWorker(
                    AlarmType.CGM_COMPLETED,
                    R.string.need_calibration_message,
                    secToStabilization,
                    sensor.id
                )
            }
            // Scheduled whether or not the completion notice was, so a calibration-needing sensor
            // always gets the repeating reminder.
            registerCalibrationPeriodicWorker(showCalibrationWorkerGap, sensor.id)
        } else {
            if (showStabilizationComplete) {
                registerStabilizationCompleteWorker(
                    AlarmType.CGM_COMPLETED_FENDARIA,
                    R.string.stabilization_complete_message,
                    secToStabilization,
                    sensor.id
                )
            }
        }
    }

    /**
     * One-shot notice after secToStabilization seconds; the caller chooses the type and message,
     * which differ depending on whether calibration follows.
     */
    private fun registerStabilizationCompleteWorker(
        type: AlarmType,
        @StringRes notificationMessage: Int,
        secToStabilization: Long,
        sensorId: String,
    ) {
        val deeplink = createAppLink("diary")

        val inputData =
            Data.Builder()
                .putString("alarmType", type.name)
                .putString(
                    "title",
                    resource.string(R.string.stabilization_complete)
                )
                .putString(
                    "message",
                    resource.string(notificationMessage)
                )
                .putString("deeplink", deeplink)
                .putString("keySensorId", sensorId)
                .build()

        val stabilizationCompleteRequest =
            OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
                .addTag("tag_unregister_when_no_cgm")
                .setInitialDelay(secToStabilization, TimeUnit.SECONDS)
                .setInputData(inputData)
                .build()

        // The unique name is the alarm type. A reconnect replaces the pending notice of the same
        // type. CGM_COMPLETED and CGM_COMPLETED_FENDARIA use different names, so neither replaces
        // the other.
        WorkManager.getInstance(context).enqueueUniqueWork(
            type.name,
            ExistingWorkPolicy.REPLACE,
            stabilizationCompleteRequest
        )
    }

    /**
     * The first reminder comes after forwardHours, then repeats every 3 hours until cancelled. The
     * extra tag lets this work be cancelled by tag on its own.
     */
    private fun registerCalibrationPeriodicWorker(forwardHours: Long, sensorId: String) {
        val alarmType = AlarmType.CGM_CALIBRATION

        val inputData =
            Data.Builder()
                .putString("alarmType", alarmType.name)
                .putString(
                    "title",
                    resource.string(R.string.need_calibration_notification_title)
                )
                .putString(
                    "message",
                    resource.string(R.string.need_calibration_message)
                )
                .putString(
                    "deeplink",
                    createAppLink("calibration")
                )
                .putString("keySensorId", sensorId)
                .build()

        val stabilizationCompleteRequest =
            PeriodicWorkRequestBuilder<ShowLocalCgmNotificationWorker>(3, TimeUnit.HOURS)
                .addTag("tag_unregister_when_no_cgm")
                .addTag("tag_initial_calibration")
                .setInitialDelay(forwardHours, TimeUnit.HOURS)
                .setInputData(inputData)
                .build()

        // CANCEL_AND_REENQUEUE drops any existing calibration schedule, so the new delay and
        // sensor id take effect.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            alarmType.name,
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            stabilizationCompleteRequest
        )
    }

    /*
     * When the cgm is connected and alarm will show when 72 hours left to expire.
     *
     * The deeplink will navigate the user to the connected sensor settings page.
     */
    private fun registerExpiredSoonWorker(sensor: CgmSensor) {
        // expireAt is in epoch seconds; converting it to a Date gives millisecond arithmetic
        // below.
        val expiredAt = sensor.expireAt.secondsToDate()
        val now = Date(System.currentTimeMillis())
        // Trigger time is expiry minus 72 hours. Example: expiry 100 hours away gives a trigger 28
        // hours away, and that gap in milliseconds becomes the initial delay.
        val diff72HrsBeforeExpiration = Date(expiredAt.time - TimeUnit.HOURS.toMillis(72))
        // With under 72 hours left, neither the notice nor the analytics event is registered.
        // before() is strict, so a trigger at exactly now is scheduled with zero delay.
        if (diff72HrsBeforeExpiration.before(now)) {
            return
        }
        val type = AlarmType.CGM_EXPIRED_SOON

        val inputData =
            Data.Builder()
                .putString("alarmType", type.name)
                .putString("title", resource.string(R.string.sensor_expired_soon_title))
                .putString(
                    "message",
                    resource.string(R.string.sensor_expired_soon_message)
                )
                .putString("deeplink", deepLinkToConnectedSensor)
                .putString("keySensorId", sensor.id)
                .build()

        val request =
            OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
                .addTag("tag_unregister_when_no_cgm")
                .setInitialDelay(diff72HrsBeforeExpiration.time - now.time, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()

        // Unique name CGM_EXPIRED_SOON with REPLACE, so a reconnect moves the pending notice to
        // the newly computed time.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(type.name, ExistingWorkPolicy.REPLACE, request)

        // Records the computed trigger time as a local date-time string.
        trackForEventType(
            AnalyticsEventType.debug_cgm_alarm_expiration_in_72h_registered,
            mapOf(
                "alarmType" to type.name,
                "triggerAt" to diff72HrsBeforeExpiration.toLocalDateTime().toString()
            )
        )
    }

    /**
     * Schedules a one-shot notice at the moment of expiry, opening the in-app browser on the
     * sensor-removal guide.
     */
    private fun registerExpirationWorker(sensor: CgmSensor) {
        val expireAt = sensor.expireAt
        val now = System.currentTimeMillis().millisToSeconds()
        val secToExpiration = expireAt - now
        Timber.tag(tag).d("registerExpirationWorker: secToExpiration: $secToExpiration")

        // An already expired sensor gets no notice and no analytics event; 0 seconds still
        // schedules one with no delay.
        if (secToExpiration < 0) return

        val deeplink = WebViewUrl.REMOVE_SENSOR_GUIDE.url.toInAppBrowserDeepLink()

        val alarmType = AlarmType.CGM_EXPIRED

        val inputData = Data.Builder()
            .putString("alarmType", alarmType.name)
            .putString(
                "title",
                resource.string(R.string.cgm_expiration_notification_title)
            )
            .putString(
                "message",
                resource.string(R.string.cgm_expiration_notification_message)
            )
            .putString("deeplink", deeplink)
            .putString("keySensorId", sensor.id)
            .build()

        val request =
            OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
                .addTag("tag_unregister_when_no_cgm")
                .setInitialDelay(secToExpiration, TimeUnit.SECONDS)
                .setInputData(inputData).build()

        WorkManager.getInstance(context)
            .enqueueUniqueWork(alarmType.name, ExistingWorkPolicy.REPLACE, request)

        // triggerAt here is the expiry time itself, unlike the 72-hour event, which reports the
        // earlier trigger.
        trackForEventType(
            AnalyticsEventType.debug_cgm_alarm_expiration_registered,
            mapOf(
                "alarmType" to alarmType.name,
                "triggerAt" to expireAt.secondsToDate().toLocalDateTime().toString()
            )
        )
    }

    private fun registerGracePeriodWorker(sensor: CgmSensor) {
        // gracePeriod is subtracted from expireAt, so it is read as seconds before expiry; null
        // means no grace notice at all.
        val gracePeriodFromExpiration = sensor.gracePeriod ?: return
        // Example: expireAt = 10000 and gracePeriod = 3600 give a start of 6400; with now = 5000
        // the delay is 1400 seconds.
        val gracePeriodStartsAt = sensor.expireAt - gracePeriodFromExpiration

        val now = System.currentTimeMillis().millisToSeconds()
        val secsTillGracePeriod = gracePeriodStartsAt - now
        Timber.tag(tag).d("registerGracePeriodWorker: remainingSeconds: $secsTillGracePeriod")

        // A grace period that has already begun is skipped rather than shown late.
        if (secsTillGracePeriod < 0) return

        val alarmType = AlarmType.CGM_GRACE_PERIOD

        val inputData = Data.Builder()
            .putString("alarmType", alarmType.name)
            .putString(
                "title",
                resource.string(R.string.cgm_grace_period_notification_title)
            )
            .putString(
                "message",
                resource.string(R.string.cgm_grace_period_notification_message)
            )
            .putString(
                "deeplink",
                createAppLink("diary", alarmTypeArgs to alarmType.name)
            )
            .putString("keySensorId", sensor.id)
            .build()

        val request =
            OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
                .addTag("tag_unregister_when_no_cgm")
                .setInitialDelay(secsTillGracePeriod, TimeUnit.SECONDS)
                .setInputData(inputData).build()

        WorkManager.getInstance(context)
            .enqueueUniqueWork(alarmType.name, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Without a sensor in the repository nothing is scheduled and no analytics event is sent. Each
     * registration reads the clock for itself and uses its own unique work name, so the calls do
     * not overwrite one another.
     */
    fun onSensorConnected() {
        Timber.tag(tag).d("onSensorConnected() cgmSensor: ${cgmRepository.sensorStream.value}")
        val cgmSensor = cgmRepository.sensorStream.value ?: return
        registerStabilizationAndCalibrationWorker(cgmSensor)
        registerRestartScanWorker()
        registerExpiredSoonWorker(cgmSensor)
        registerExpirationWorker(cgmSensor)
        registerGracePeriodWorker(cgmSensor)
        trackForEventType(AnalyticsEventType.debug_cgm_on_sensor_connected)
    }

    /**
     * Runs even when no sensor is present; the sensor value is read only for the log line.
     */
    fun onSensorDisconnected() {
        Timber.tag(tag).d("onSensorDisconnected() cgmSensor: ${cgmRepository.sensorStream.value}")

        clearCgmAllWorkersAndNotifications()
        trackForEventType(AnalyticsEventType.debug_cgm_on_sensor_disconnected)
    }
}
