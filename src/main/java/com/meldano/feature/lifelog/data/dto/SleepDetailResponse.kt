/*
 * Pairs a required RecordSleepResponse with optional SleepGlucoseStatistics; Moshi generates its
 * adapter.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepDetailResponse(
  val pghdSleepDetailResponse: RecordSleepResponse,
  val sleepGlucoseStatistics: SleepGlucoseStatistics?
)
