/*
 * Declares the single endpoint that sends the user's FCM token to the server with a PUT and
 * returns the response wrapped in ApiResponse.
 */
package com.meldano.foundation.notification.service

import com.meldano.foundation.notification.dto.UserFcmTokenRequest
import com.meldano.foundation.notification.dto.UserFcmTokenResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * 사용자 Retrofit Service Interface
 */
interface UserService {
    @PUT("user/v1/fcm")
    suspend fun setFcmToken(
        @Body body: UserFcmTokenRequest,
    ): ApiResponse<UserFcmTokenResponse>
}
