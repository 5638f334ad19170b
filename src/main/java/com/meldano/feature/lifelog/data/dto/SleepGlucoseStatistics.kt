/*
 * Holds two nullable analysis objects and a nullable message; Moshi generates its adapter.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepGlucoseStatistics(
  val duringSleepAnalysis: DuringSleepAnalysis?,
  val wakeUpAfterAnalysis: WakeUpAfterAnalysis?,
  val message: String?
)
