/*
 * Turns each new CGM reading into a glucose alarm. collectLatestCgm listens to the repository's
 * latest-reading stream and asks DetermineGlucoseNotificationTypeUseCase whether the reading calls
 * for an alarm; if not, the reading is dropped. For a reading that does, it logs an analytics
 * event and builds a GlucoseValue with the current sensor's limits. Only when the user's local
 * setting for that alarm type is on does it play sound or vibration and post a system
 * notification. Whatever that setting is, each such reading is also sent to the remote alarm
 * endpoint in its own IO coroutine, and the outcome is recorded as debug analytics.
 */
package com.meldano.global.domain.cgm.usecase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.meldano.common_ui.R
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.util.playSoundOrVibrateIfNeeded
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.extension.toIso8601String
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose
import com.meldano.global.domain.cgm.model.GlucoseNotificationType
import com.meldano.global.domain.cgm.model.toNotificationAlarmRequest
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Holds no mutable state of its own; settings are read from NotificationLocalDataSource and sensor
 * limits from CgmRepository at the moment each reading is handled.
 */
class ShowGlucoseNotificationUseCase @Inject constructor(
    private val resource: AccessResourceUseCase,
    private val cgmRepository: CgmRepository,
    private val notificationLocalDataSource: NotificationLocalDataSource,
    private val notificationRemoteDataSource: NotificationRemoteDataSource,
    private val determineTypeUseCase: DetermineGlucoseNotificationTypeUseCase,
    private val determineRingtoneModeUseCase: DetermineGlucoseNotificationRingtoneModeUseCase
) {
    /**
     * 주어진 GlucoseNotificationType에 해당하는 혈당 알람 활성화 상태를 반환.
     *
     * @param notificationType 알람 유형
     * @return 해당 알람 유형이 활성화되어 있으면 true, 아니면 false
     */
    private fun isGlucoseAlarmEnabled(notificationType: GlucoseNotificationType): Boolean {
        // Each base type and its Continuity variant share one user setting, so for example
        // LowContinuity is silenced whenever glucoseLowAlert is off; because the when has no else
        // branch, a new notification type will not compile until it is mapped here.
        return when (notificationType) {
            GlucoseNotificationType.HighContinuity, GlucoseNotificationType.High -> notificationLocalDataSource.glucoseHighAlert
            GlucoseNotificationType.Low, GlucoseNotificationType.LowContinuity -> notificationLocalDataSource.glucoseLowAlert
            GlucoseNotificationType.VeryLow, GlucoseNotificationType.VeryLowContinuity -> notificationLocalDataSource.glucoseVeryLowAlert
            GlucoseNotificationType.LowSoon, GlucoseNotificationType.LowSoonContinuity -> notificationLocalDataSource.glucoseLowSoonAlert
        }
    }

    /**
     * 혈당 데이터에 따라 알람을 원격 저장소에 설정하고, 성공 또는 HTTP/네트워크 오류 결과에 따라 디버깅용 분석 이벤트를 기록합니다.
     *
     * @param coroutineScope 코루틴 실행 범위
     * @param glucoseNotificationType 알림 유형
     * @param glucoseValue 혈당 수치
     * @param trendType 혈당 추세
     * @param measuredAt 측정 시간
     */
    private fun postNotification(
        coroutineScope: CoroutineScope,
        glucoseNotificationType: GlucoseNotificationType,
        glucoseValue: GlucoseValue,
        trendType: CgmTrendType,
        measuredAt: Date
    ) = coroutineScope.launch(Dispatchers.IO) {
        // The request list always holds exactly one alarm, built from the same values that the
        // local notification uses.
        val response = notificationRemoteDataSource.setAlarms(
            listOf(
                glucoseNotificationType
                    .toNotificationAlarmRequest(
                        glucoseValue,
                        trendType,
                        measuredAt
                    )
            )
        )
        // Success, HttpError and Failure are checked with separate ifs rather than else-if, so a
        // response that matches more than one branch records more than one event.
        if (response is ApiResponse.Success) {
            trackForEventType(
                eventType = AnalyticsEventType.debug_alarm_sync_success,
                properties = mapOf(
                    "alarmType" to glucoseNotificationType.name
                )
            )
        }
        if (response is ApiResponse.Failure.HttpError) {
            trackForEventType(
                eventType = AnalyticsEventType.debug_alarm_sync_http_error,
                properties = mapOf(
                    "alarmType" to glucoseNotificationType.name,
                    "statusCode" to response.statusCode.toString(),
                    "errorBody" to (response.error?.toString() ?: "Empty error body")
                )
            )
        }
        // Every Failure, not only network errors, is logged under the network-error event; the
        // "type" property is "true" only for NetworkError, which lets the two kinds be told apart,
        // and a null message is logged as an empty string.
        if (response is ApiResponse.Failure) {
            val isNetworkError = response is ApiResponse.Failure.NetworkError
            trackForEventType(
                eventType = AnalyticsEventType.debug_alarm_sync_network_error,
                properties = mapOf(
                    "alarmType" to glucoseNotificationType.name,
                    "message" to (response.message ?: ""),
                    "type" to isNetworkError.toString()
                )
            )
        }
    }

    /**
     * 혈당 알림을 사용자에게 시스템 알림으로 표시합니다.
     *
     * @param context Context
     * @param type 알림 유형
     * @param glucoseValue 혈당 수치
     * @param trendType 혈당 추세
     * @param measuredAt 측정 시간
     */
    private fun showNotification(
        context: Context,
        type: GlucoseNotificationType,
        glucoseValue: GlucoseValue,
        trendType: CgmTrendType,
        measuredAt: Date
    ) {
        // Opens the diary screen at the reading's time through the app link; setting the package
        // keeps the link inside this app, and FLAG_ACTIVITY_CLEAR_TOP closes activities above an
        // existing diary activity if one is already in the task.
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            val appLink = createAppLink(
                "diary",
                "landingTime" to measuredAt.toIso8601String(),
                "showSelectedBar" to "true"
            )
            data = Uri.parse(appLink)
            `package` = context.packageName
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val display = glucoseValue
            .toDisplayGlucose()
        // The trend arrow is added only when the display model says trends are visible; otherwise
        // trend is null and contributes an empty string.
        val trend = trendType
            .takeIf { display.visibleTrend }
            ?.arrow
        // Value and unit are joined with no space, and the arrow follows after one space; for a
        // display value "120", unit "mg/dL" and no visible trend, this yields "120mg/dL " and
        // trim() removes the trailing space to give "120mg/dL".
        val title = display
            .getDisplayValue(context, true)
            .plus(display.displayUnit ?: "")
            .plus(" ")
            .plus(trend ?: "")
            .trim()

        // Request code 0 is shared by all readings, but PendingIntent matching compares the
        // intent's data, so each distinct landingTime in the URI yields its own PendingIntent,
        // while a repeated one returns the existing PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // If the service is unavailable or is not a NotificationManager, the method returns
        // without showing anything and without logging.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

        val notification = NotificationCompat.Builder(
            context,
            ChannelType.GLUCOSE.channelId.toString()
        ).apply {
            setSmallIcon(R.drawable.ic_statusbar_notification)
            // setOnlyAlertOnce only suppresses repeated alerts for updates to the same
            // notification id, and setAutoCancel(false) keeps the notification in the shade after
            // it is tapped.
            setOnlyAlertOnce(true)
            setAutoCancel(false)
            setShowWhen(true)
            setContentTitle(title)
            setContentText(resource.string(type.stringResId))
            setContentIntent(pendingIntent)
            // All glucose notifications share this group key so the system can bundle the many
            // separate entries created by the random ids below.
            setGroup("group_key_glucose_step")
            priority = NotificationCompat.PRIORITY_HIGH
        }.build()

        // A random id means each reading posts a new notification instead of replacing the
        // previous one, unless two random ids happen to collide.
        notificationManager.notify(Random.nextInt(), notification)
    }

    /**
     * CGM 측정 데이터 스트림을 구독하고, 유효한 알림 대상 데이터를 {@see notificationRemoteDataSource.setAlarms} 요청으로 변환해 함께 전송합니다.
     *
     * @param context Context
     * @param coroutineScope 코루틴 스코프
     */
    fun collectLatestCgm(
        context: Context,
        coroutineScope: CoroutineScope
    ) = coroutineScope.launch(Dispatchers.IO) {
        // Uses collect, so readings are handled one at a time in arrival order; the outer launch
        // returns a Job, and collection continues until the stream completes or that Job or
        // coroutineScope is cancelled.
        cgmRepository
            .lastCgmReadingStream
            .filterNotNull()
            .collect { lastCgmReading ->
                val notificationType = determineTypeUseCase.determineNotificationType(lastCgmReading)
                    ?: return@collect
                // This event is logged for every reading that has a notification type, even when
                // the matching local alarm is turned off.
                trackForEventType(
                    eventType = AnalyticsEventType.debug_cgm_alarm_glucose,
                    properties = mapOf(
                        "notificationType" to notificationType.name,
                        "glucoseValue" to lastCgmReading.glucose.value.toString(),
                        "measuredAt" to lastCgmReading.measuredAt.toString()
                    ),
                )
                // Sensor limits are read from the sensor stream's current value at this moment;
                // with no sensor or no device, min and max are null.
                val device = cgmRepository.sensorStream.value?.device
                val glucoseValue = GlucoseValue(
                    value = lastCgmReading.glucose.value,
                    unit = lastCgmReading.glucose.unit.text,
                    min = device?.minGlucose,
                    max = device?.maxGlucose
                )
                if (isGlucoseAlarmEnabled(notificationType)) {
                    // Sound or vibration is triggered before the notification is posted, using the
                    // mode chosen for this notification type and the type's own sound.
                    val ringtoneMode = determineRingtoneModeUseCase.determineRingtoneMode(notificationType)
                    ringtoneMode.playSoundOrVibrateIfNeeded(context, notificationType.soundType)
                    showNotification(
                        context = context,
                        type = notificationType,
                        glucoseValue = glucoseValue,
                        trendType = lastCgmReading.trendType,
                        measuredAt = lastCgmReading.measuredAt
                    )
                }
                // Runs outside the enabled check, so the server receives every alarm-worthy
                // reading even when the user has switched that local alarm off; it is launched as
                // a separate coroutine, so the collector moves on to the next reading without
                // waiting for the request.
                postNotification(
                    coroutineScope = coroutineScope,
                    glucoseNotificationType = notificationType,
                    glucoseValue = glucoseValue,
                    trendType = lastCgmReading.trendType,
                    measuredAt = lastCgmReading.measuredAt
                )
            }
    }
}
