/*
 * Retrofit endpoint definitions for the account area, called as suspend functions and implemented
 * by Retrofit at runtime.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.AccountConnectedInfoDto
import com.meldano.feature.setting.data.dto.AuthenticateRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountService {

    @GET("user/v1/personal/connect")
    suspend fun getAccountConnectedInfo(): ApiResponse<AccountConnectedInfoDto>

    /**
     * Sends the request object as the body; the Unit type means no payload data is expected back.
     */
    @POST("user/v1/me/authenticate")
    suspend fun postAuthenticateInfo(
        @Body body: AuthenticateRequest,
    ): ApiResponse<Unit>
}
