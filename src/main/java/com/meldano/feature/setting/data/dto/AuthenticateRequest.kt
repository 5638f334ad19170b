/*
 * A request body with a single required string field, mdlTkn, serialized as JSON through Moshi.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticateRequest(
    val mdlTkn : String
)
