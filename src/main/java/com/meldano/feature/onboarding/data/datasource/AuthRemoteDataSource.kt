/*
 * Passes sign-in, sign-up and terms requests straight to AuthService and returns its ApiResponse
 * unchanged, so error handling is left to callers.
 */
package com.meldano.feature.onboarding.data.datasource

import com.meldano.feature.onboarding.data.dto.RegisterRequestBody
import com.meldano.feature.onboarding.data.dto.SignInDto
import com.meldano.feature.onboarding.data.dto.SignInRequestBody
import com.meldano.feature.onboarding.data.dto.SignUpDto
import com.meldano.feature.onboarding.data.dto.TermsDto
import com.meldano.feature.onboarding.data.service.AuthService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class AuthRemoteDataSource @Inject constructor(
    private val authService: AuthService,
) {
    suspend fun signInWithKakao(body: SignInRequestBody): ApiResponse<SignInDto> =
        authService.signInWithKakao(body)

    /**
     * Sign-up goes to registerWithKakao on the service; the names differ, but the request body is
     * passed through as is.
     */
    suspend fun signUpWithKakao(requestBody: RegisterRequestBody): ApiResponse<SignUpDto> =
        authService.registerWithKakao(requestBody)

    /**
     * Takes no input and forwards the terms request as is.
     */
    suspend fun getRequiredTerms(): ApiResponse<TermsDto> =
        authService.getRequiredTerms()
}
