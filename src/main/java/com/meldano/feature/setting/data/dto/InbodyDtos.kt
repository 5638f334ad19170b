/*
 * Request and response bodies for the login, login-state, temporary-password and message calls,
 * each given a Moshi-generated adapter. No property is nullable, so a missing or null field fails
 * parsing.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsLoginResponse(
    val isLogin: Boolean,
)

@JsonClass(generateAdapter = true)
data class LoginToInbodyRequest(
    val id: String,
    val password: String,
)

@JsonClass(generateAdapter = true)
data class RequestTemporaryPassword(
    val id: String,
)

@JsonClass(generateAdapter = true)
data class InbodyMessageResponse(
    val message: String,
)
