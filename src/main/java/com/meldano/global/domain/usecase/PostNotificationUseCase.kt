/*
 * Sends one alarm record, stamped with the current time, to the notification backend and reports
 * the outcome to analytics. A success logs one event. An HTTP error logs both the HTTP-error event
 * and the network-error event, because the third check matches every Failure subtype.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.alarm.model.AlarmType
import java.util.Date
import javax.inject.Inject
import com.meldano.foundation.analytics.trackWithReceiver

class PostNotificationUseCase @Inject constructor(
    private val notificationRemoteDataSource: NotificationRemoteDataSource,
) {

    suspend fun post(
        alarmType: AlarmType,
    ) {
        val request = NotificationAlarmsRequest(
            alarmType = alarmType.name,
            createdAt = Date(System.currentTimeMillis()),
        )
        // The data source takes a list, so the single request is wrapped in a one-element list.
        val response = notificationRemoteDataSource.setAlarms(
            notificationAlarmsRequestList = listOf(request),
        )
        if (response is ApiResponse.Success) {
            AnalyticsEventType.debug_alarm_sync_success.trackWithReceiver(
                mapOf("alarmType" to alarmType.name)
            )
        }
        if (response is ApiResponse.Failure.HttpError) {
            // A null error body becomes fixed text, so every map value stays a String.
            val error = response.error?.toString() ?: "Empty error body"
            AnalyticsEventType.debug_alarm_sync_http_error.trackWithReceiver(
                mapOf(
                    "alarmType" to alarmType.name,
                    "statusCode" to response.statusCode.toString(),
                    "errorBody" to error,
                )
            )
        }
        // The "type" value is "true" only for NetworkError, which tells it apart from the
        // HttpError that also reaches this branch.
        if (response is ApiResponse.Failure) {
            AnalyticsEventType.debug_alarm_sync_network_error.trackWithReceiver(
                mapOf(
                    "alarmType" to alarmType.name,
                    "message" to (response.message ?: ""),
                    "type" to (response is ApiResponse.Failure.NetworkError).toString(),
                )
            )
        }
    }
}
