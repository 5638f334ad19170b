/*
 * Request body holding a list of ExerciseType values, converted to and from JSON by a Moshi
 * adapter generated for it.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteExercisesRequest(val typesFavorites: List<ExerciseType>)
