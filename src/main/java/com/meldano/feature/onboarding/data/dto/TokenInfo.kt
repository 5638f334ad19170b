/*
 * Holds the access token, its expiry and the refresh token as strings.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenInfo(
    val accessToken: String,
    val expiresIn: String,
    val refreshToken: String
)
