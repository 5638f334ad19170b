/*
 * Wraps one time zone id string; Moshi generates its adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyUserRequest(
    val timeZoneId: String,
)
