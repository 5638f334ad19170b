/*
 * Retrofit endpoints that manage a linked external account: check whether it is connected, request
 * a temporary password, log in to connect, remove the link and trigger a data sync.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.InbodyMessageResponse
import com.meldano.feature.setting.data.dto.IsLoginResponse
import com.meldano.feature.setting.data.dto.LoginToInbodyRequest
import com.meldano.feature.setting.data.dto.RequestTemporaryPassword
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

@Suppress("ktlint:standard:parameter-wrapping")
interface InbodyService {

    @GET("user/v1/inbody/me")
    suspend fun isInbodyConnected(): ApiResponse<IsLoginResponse>

    @POST("user/v1/inbody/temp")
    suspend fun postTempPassword(
        @Body request: RequestTemporaryPassword,
    ): ApiResponse<Unit>

    @POST("user/v1/inbody/login")
    suspend fun connectInbody(
        @Body request: LoginToInbodyRequest,
    ): ApiResponse<InbodyMessageResponse>

    /**
     * Shares its path with the connection check: GET reads the state and DELETE removes it.
     */
    @DELETE("user/v1/inbody/me")
    suspend fun disconnectInbody(): ApiResponse<Unit>

    @POST("user/v1/inbody/data")
    suspend fun syncInbodyData(): ApiResponse<InbodyMessageResponse>
}
