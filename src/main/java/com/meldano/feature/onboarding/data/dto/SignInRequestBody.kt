/*
 * Sign-in request payload with one required token and three optional strings.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInRequestBody(
  val token: String,
  val forceLoginKey: String?,
  val fcmToken: String?,
  val appVersionCode: String?,
)
