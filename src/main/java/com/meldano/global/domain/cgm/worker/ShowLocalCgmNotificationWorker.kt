/*
 * Shows a scheduled local CGM alarm when WorkManager runs the job: it reads alarm type, title,
 * message and sensor id from input data and fails on any missing or unparseable value. Alarms
 * whose sensor id differs from the current sensor are dropped. Otherwise it shows the
 * notification, refreshes CGM streams and runs a per-type follow-up. Analytics events record each
 * trigger and each sensor mismatch.
 */
package com.meldano.global.domain.cgm.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.domain.cgm.usecase.CalibrationBannerManager
import com.meldano.global.domain.usecase.ShowCgmNotificationUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import com.meldano.foundation.analytics.trackForEventType

@HiltWorker
class ShowLocalCgmNotificationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val calibrationBannerManager: CalibrationBannerManager,
    private val cgmController: CgmController,
    private val cgmSensorDataSource: CgmSensorDataSource,
    private val showNotificationUseCase: ShowCgmNotificationUseCase
) : CoroutineWorker(
    appContext = context,
    params = parameters
) {

    override suspend fun doWork(): Result {
        // A missing required key fails the run, and WorkManager does not retry a failure. Only
        // deeplink may be absent; it is passed on as null.
        val alarmTypeString = inputData.getString("alarmType") ?: return Result.failure()
        val title = inputData.getString("title") ?: return Result.failure()
        val message = inputData.getString("message") ?: return Result.failure()
        val keySensorId = inputData.getString("keySensorId") ?: return Result.failure()
        val deeplink = inputData.getString("deeplink")

        // valueOf throws on a name not in AlarmType. runCatching logs the error, and the null
        // result ends the run as a failure.
        val alarmType = runCatching { AlarmType.valueOf(alarmTypeString) }.onFailure {
            Timber.e(it)
        }.getOrNull() ?: return Result.failure()

        trackForEventType(
            AnalyticsEventType.debug_cgm_alarm_triggered,
            mapOf(
                "alarmType" to alarmType.name
            )
        )

        // Ignore alarms scheduled for a sensor that is no longer the current one
        val currentSensorId = cgmSensorDataSource.sensorStream.value?.id
        // With no current sensor the id is null, which never equals the non-null input id, so
        // every alarm fails in that case.
        if (keySensorId != currentSensorId) {
            trackForEventType(
                AnalyticsEventType.debug_cgm_alarm_with_invalid_sensorId,
                mapOf(
                    "alarmType" to alarmType.name,
                    "sensorIdInput" to keySensorId,
                    "currentSensorId" to (cgmSensorDataSource.sensorStream.value?.id ?: "")
                )
            )
            return Result.failure()
        }

        // The notification is shown before the streams refresh and the per-type work, so it still
        // appears if either of those later steps throws.
        showNotificationUseCase.show(alarmType, title, message, deeplink)
        cgmController.updateCgmStreams()
        handleAlarmTypeDependentTask(alarmType)
        return Result.success()
    }

    private fun handleAlarmTypeDependentTask(alarmType: AlarmType) {
        // Calibration updates the banner count, and both completed types log stabilization
        // success. Every other type needs no extra work.
        when (alarmType) {
            AlarmType.CGM_CALIBRATION -> {
                calibrationBannerManager.setCurrentCalibrationCount()
            }

            AlarmType.CGM_COMPLETED, AlarmType.CGM_COMPLETED_FENDARIA -> {
                trackForEventType(AnalyticsEventType.sensor_stabilization_success)
            }

            else -> {}
        }
    }
}
