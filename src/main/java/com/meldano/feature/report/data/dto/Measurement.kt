/*
 * A single glucose reading paired with the time it was measured.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Measurement(
  val glucoseValue: GlucoseValue,
  val measuredAt: Date
)
