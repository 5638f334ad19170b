/*
 * Declares the suspend Retrofit endpoints for notification settings and alarms: settings are read
 * with GET and written back whole with PATCH, while alarms are read a page at a time by cursor and
 * size and posted as a list.
 */
package com.meldano.foundation.notification.service

import com.meldano.foundation.notification.dto.NotificationAlarmsDto
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.notification.dto.NotificationSettingsDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationService {
    @GET("notification/v3/settings")
    suspend fun getSettings(): ApiResponse<NotificationSettingsDto>

    @PATCH("notification/v3/settings")
    suspend fun setSettings(@Body body: NotificationSettingsDto): ApiResponse<NotificationSettingsDto>

    /**
     * Retrofit leaves a null cursorId out of the query string, so only size is sent in that case;
     * a non-null cursor is sent as given.
     */
    @GET("notification/v1/alarms")
    suspend fun getAlarms(
        @Query("cursorId") cursorId: Long?,
        @Query("size") size: Int,
    ): ApiResponse<NotificationAlarmsDto>

    @POST("notification/v1/alarms")
    suspend fun setAlarms(@Body body: List<NotificationAlarmsRequest>): ApiResponse<Unit>
}
