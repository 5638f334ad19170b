/*
 * Holds one drug record read from JSON; every property is non-null, so each key must arrive with a
 * value.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartCapDrugResponse(
  val drugLaboratory: Int,
  val drugType: String,
  val drugUnit: String,
  val fullName: String,
  val id: Int,
  val imageUrl: String,
  val ratioDosePerIncrement: Float,
  val simpleName: String
)
