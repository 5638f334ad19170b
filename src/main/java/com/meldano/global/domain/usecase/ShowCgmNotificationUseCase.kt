package com.meldano.global.domain.usecase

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
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.alarm.model.isDataLossCategory
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.navigation.createAppLink
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.random.Random

/**
 * cgm 알림 표시
 *
 * @property context application context
 * @property alarmSettingDataSource 알람 설정 datasource
 * @property postNotificationUseCase 알림 post 유즈케이스
 * @property sensorDataSource 센서 정보 datasource
 */
class ShowCgmNotificationUseCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val alarmSettingDataSource: NotificationLocalDataSource,
    private val postNotificationUseCase: PostNotificationUseCase,
    private val sensorDataSource: CgmSensorDataSource
) {
    /**
     * 센서 상태에 따라 데이터 끊김 알림을 무시할지 판단
     * Active, LowBattery 인 경우에만 알림, 그 외 상태는 무시
     * 예상하지 못한 상태인 경우 이벤트 기록
     * @return 데이터 끊김 알림을 무시해야 하면 true
     */
    private fun ignoreDataLossNotification(
        sensorStatus: CgmSensorStatus
    ) = when (sensorStatus) {
        // These are the only sensor statuses where a data loss notification is shown.
        CgmSensorStatus.Active, CgmSensorStatus.LowBattery -> false
        // Known problem statuses silently suppress the data loss notification.
        CgmSensorStatus.Error, CgmSensorStatus.StabilizingFailed, CgmSensorStatus.BriefIssue -> true
        else -> {
            // Any other status is unexpected here. It is recorded for debugging, and the
            // notification is still suppressed.
            trackForEventType(
                eventType = AnalyticsEventType.debug_cgm_alarm_abnormal_dataloss,
                properties = mapOf(
                    "alarmType" to "dataLoss",
                    "sensorStatus" to sensorStatus.name
                )
            )
            true
        }
    }

    /**
     * 알림 보여줘야 하는 지 판단
     * 필수 알림은 설정과 무관하게 표시 (데이터 끊김 알림은 센서 상태에 따라 제외), 그 외에는 센서 상태 알림 설정을 따름
     * @return 알림 보여줘야 하는 지 판단 결과
     */
    private fun shouldShowNotification(
        alarmType: AlarmType,
        sensorStatus: CgmSensorStatus,
        isSensorStatusAlarmEnabled: Boolean
    ) = isSensorStatusAlarmEnabled.let enableOrIgnoreDataLossAlarm@{ enabled ->
        if (alarmType.imperativeNotification) {
            // Imperative alarms ignore the user setting, but data loss ones also need an Active or
            // LowBattery sensor. Other alarms follow the sensor status alert setting only.
            !alarmType.isDataLossCategory() || !ignoreDataLossNotification(sensorStatus)
        } else enabled
    }

    /**
     * 알림 show
     * @param alarmType 알림 종류 정보
     * @param title 알림 제목
     * @param message 알림 메시지
     * @param deeplink 딥링크
     */
    private fun showNotification(
        alarmType: AlarmType,
        title: String,
        message: String,
        deeplink: String?
    ) {
        // Request code 0 is shared, but intents with different data URIs still get separate
        // PendingIntents. FLAG_IMMUTABLE is required on newer Android targets.
        val pendingIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            setPackage(context.packageName)
            // With no deeplink, the tap opens the app link built from an empty path.
            data = Uri.parse(deeplink ?: createAppLink(""))
        }.let { intent ->
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        // Without the service nothing is shown, yet show still posts the alarm.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channelId = ChannelType.SENSOR.channelId.toString()
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_statusbar_notification)
            .setAutoCancel(true)
            .setShowWhen(true)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setGroup(channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Alarm types with a fixed notificationId replace their previous notification. Others get
        // a random id, so each one stays separate.
        notificationManager.notify(
            alarmType.notificationId ?: Random.nextInt(),
            notification
        )
    }

    /**
     * 조건에 맞으면 시스템 알림을 표시하고, 알림을 post 함
     * @param alarmType 알림 종류 정보
     * @param title 알림 제목
     * @param message 알림 메시지
     * @param deeplink 딥링크
     */
    suspend fun show(
        alarmType: AlarmType,
        title: String,
        message: String,
        deeplink: String?
    ) {
        // The sensor status is read once, as the stream's current value at call time.
        if (shouldShowNotification(
                alarmType = alarmType,
                sensorStatus = sensorDataSource.sensorStatusStream.value,
                isSensorStatusAlarmEnabled = alarmSettingDataSource.sensorStatusAlert
            )
        ) showNotification(alarmType, title, message, deeplink)
        // The alarm is posted whether or not the system notification was shown.
        postNotificationUseCase.post(alarmType)
    }
}
