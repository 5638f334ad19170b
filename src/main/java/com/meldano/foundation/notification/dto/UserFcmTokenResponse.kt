/*
 * Holds the status, the numeric id and the state read from a JSON reply.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFcmTokenResponse(
    val status: String,
    val id: Long,
    val state: String
)
