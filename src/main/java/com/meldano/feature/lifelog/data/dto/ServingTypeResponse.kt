/*
 * Holds a default serving type name and the list of ServingType entries.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServingTypeResponse(
  val defaultType: String,
  val types: List<ServingType>
)
