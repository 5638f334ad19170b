/*
 * Holds one required integer, steps, for Moshi JSON conversion.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseRecordPatchRequest(
    val steps: Int,
)
