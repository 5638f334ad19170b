/*
 * Gives the notification feature one injected entry point for its remote calls. Each suspend
 * method hands its arguments straight to NotificationService, except the FCM token call, which
 * goes to UserService. The service's ApiResponse is returned unchanged. The class keeps no state,
 * needs no call order and adds no mapping, retries or error handling of its own.
 */
package com.meldano.foundation.notification.datasource

import com.meldano.foundation.notification.dto.NotificationAlarmsDto
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.notification.dto.NotificationSettingsDto
import com.meldano.foundation.notification.dto.UserFcmTokenRequest
import com.meldano.foundation.notification.dto.UserFcmTokenResponse
import com.meldano.foundation.notification.service.NotificationService
import com.meldano.foundation.notification.service.UserService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class NotificationRemoteDataSource @Inject constructor(
    private val userService: UserService,
    private val notificationService: NotificationService
) {

    /**
     * The nullable cursor and the page size pass through unchanged, so the paging rules live in
     * NotificationService.
     */
    suspend fun getAlarms(cursorId: Long?, size: Int): ApiResponse<NotificationAlarmsDto> =
        notificationService.getAlarms(cursorId, size)

    suspend fun getSettings(): ApiResponse<NotificationSettingsDto> =
        notificationService.getSettings()

    /**
     * The whole list is sent as the request body in a single call.
     */
    suspend fun setAlarms(notificationAlarmsRequestList: List<NotificationAlarmsRequest>): ApiResponse<Unit> =
        notificationService.setAlarms(body = notificationAlarmsRequestList)

    suspend fun setFcmToken(
        userFcmTokenRequest: UserFcmTokenRequest
    ): ApiResponse<UserFcmTokenResponse> = userService.setFcmToken(userFcmTokenRequest)

    suspend fun setSettings(notificationSettingsDto: NotificationSettingsDto): ApiResponse<NotificationSettingsDto> =
        notificationService.setSettings(body = notificationSettingsDto)
}
