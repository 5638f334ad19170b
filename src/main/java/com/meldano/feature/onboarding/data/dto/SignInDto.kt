/*
 * Holds a sign-in result: numeric id, state, optional status and token information.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInDto(
    val id: Int,
    val state: String,
    val status: String?,
    val tokenInfo: TokenInfo
)
