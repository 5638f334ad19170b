/*
 * Holds the list of walking records; Moshi generates its JSON adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepCounterDto(
        val walkingRecords: List<WalkingRecord>
)
