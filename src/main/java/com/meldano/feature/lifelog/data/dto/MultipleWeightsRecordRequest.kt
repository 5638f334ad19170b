/*
 * Pairs weight records with a sourceType that falls back to GOOGLE_HEALTH_CONNECT when omitted.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleWeightsRecordRequest(
  val sourceType: SourceType = SourceType.GOOGLE_HEALTH_CONNECT,
  val weightRecords: List<WeightRecordRequest>
)
