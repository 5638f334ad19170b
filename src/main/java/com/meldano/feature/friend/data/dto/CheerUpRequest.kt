/*
 * Holds a single message string, which Moshi reads and writes as a JSON object with a "message"
 * key.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheerUpRequest(
    val message: String
)
