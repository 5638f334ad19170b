package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * 카카오 인증 결과 DTO 객체
 */
@JsonClass(generateAdapter = true)
data class KakaoOAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date,
    val refreshToken: String,
    val refreshTokenExpiresAt: Date,
    val idToken: String? = null,
    val scopes: List<String>? = null,
)
