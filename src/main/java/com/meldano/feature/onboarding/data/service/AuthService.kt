/*
 * Declares Retrofit endpoints for Kakao-based registration and sign-in plus fetching required
 * terms; every call suspends, so it must run in a coroutine, and yields an ApiResponse wrapper.
 */
package com.meldano.feature.onboarding.data.service

import com.meldano.feature.onboarding.data.dto.RegisterRequestBody
import com.meldano.feature.onboarding.data.dto.SignInDto
import com.meldano.feature.onboarding.data.dto.SignInRequestBody
import com.meldano.feature.onboarding.data.dto.SignUpDto
import com.meldano.feature.onboarding.data.dto.TermsDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthService {
    @POST("auth/v2/register/kakao")
    suspend fun registerWithKakao(
        @Body body: RegisterRequestBody
    ): ApiResponse<SignUpDto>

    /**
     * Sign-in stays on the v1 path while registration and terms use v2.
     */
    @POST("auth/v1/login/kakao")
    suspend fun signInWithKakao(
        @Body body: SignInRequestBody
    ): ApiResponse<SignInDto>

    @GET("auth/v2/terms")
    suspend fun getRequiredTerms(): ApiResponse<TermsDto>
}
