/*
 * Pairs sleep records with a sourceType that defaults to GOOGLE_HEALTH_CONNECT when omitted.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleSleepsRecordRequest(
  val sourceType: SourceType = SourceType.GOOGLE_HEALTH_CONNECT,
  val sleepRecords: List<RecordSleepRequest>
)
