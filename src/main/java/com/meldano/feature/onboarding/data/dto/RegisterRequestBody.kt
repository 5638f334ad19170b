/*
 * Carries the registration fields mapped to JSON; the two tokens and the app version may be null,
 * and the rest are required.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequestBody(
    val fcmToken: String?,
    val accessToken: String,
    val birth: String,
    val gender: String,
    val height: Float,
    val weight: Float,
    val mdlToken: String?,
    val appVersionCode: String?,
)
