/*
 * Data holder for exercise types: the default one, recent ones and all others, where only
 * otherTypes must be present.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseTypes(
    val defaultType: ExerciseType?,
    val recentTypes: List<ExerciseType>?,
    val otherTypes: List<ExerciseType>,
)
