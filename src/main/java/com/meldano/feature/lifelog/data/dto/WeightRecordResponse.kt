/*
 * Weight record returned by the server, read by a Moshi-generated adapter and Parcelable between
 * Android components; only sourceType has a default, null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WeightRecordResponse(
  val id: Long,
  val recordType: String,
  val statisticList: List<WeightStatistics>,
  val statisticResult: GuideMessage?,
  val sourceTypeMessage: String?,
  val measuredAt: String,
  val image: Image?,
  val memo: String?,
  val sourceType: String? = null
) : Parcelable
