/*
 * Pairs a log type with an event; Moshi generates its adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Logging(
    val type: String,
    val event: String,
)
