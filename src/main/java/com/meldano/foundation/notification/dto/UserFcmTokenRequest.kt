/*
 * Carries one required fcmToken string, serialized as a single-field JSON object.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFcmTokenRequest(
    val fcmToken: String
)
