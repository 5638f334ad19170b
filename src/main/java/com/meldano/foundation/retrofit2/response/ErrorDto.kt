/*
 * Parsed error body of a failed HTTP response; HttpError prefers its message over the status
 * message.
 */
package com.meldano.foundation.retrofit2.response

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter.
 */
@JsonClass(generateAdapter = true)
data class ErrorDto internal constructor(
    val code: Int?,
    val message: String?,
    val detail: Map<String, Any>?
)
