/*
 * Immutable record that Moshi maps to and from JSON through a generated adapter: three strings and
 * four GlucoseValue fields, none of them nullable.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlucoseAnalysisDetail(
  val label: String,
  val stateType: String,
  val state: String,
  val startGlucoseValue: GlucoseValue,
  val endGlucoseValue: GlucoseValue,
  val maxGlucoseValue: GlucoseValue,
  val changeGlucoseValue: GlucoseValue,
)
