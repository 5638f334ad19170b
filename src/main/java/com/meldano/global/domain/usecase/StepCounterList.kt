/*
 * Wraps a list of step counter rows as one JSON object field.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.database.entity.StepCounterEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepCounterList(
    val stepCounterList: List<StepCounterEntity>
)
