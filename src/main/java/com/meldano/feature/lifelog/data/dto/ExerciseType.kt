/*
 * Pairs an exercise type's code with its name, both required strings.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseType(
  val code: String,
  val name: String,
)
