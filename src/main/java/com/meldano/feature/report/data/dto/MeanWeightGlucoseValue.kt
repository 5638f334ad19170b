/*
 * A dated entry with its display text and an optional mean glucose.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class MeanWeightGlucoseValue(
  val date: LocalDate,
  val displayDate: String,
  val meanGlucose: GlucoseValue?
)
