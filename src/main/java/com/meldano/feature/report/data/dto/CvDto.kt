/*
 * Holds required currentEndAt, date and standard, nullable nextEndAt and prevEndAt, plus Message
 * and CV lists.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CvDto(
  val currentEndAt: String,
  val nextEndAt: String?,
  val prevEndAt: String?,
  val date: String,
  val standard: Float,
  val detailDescriptions: List<Message>,
  val cv: List<CV>
)
