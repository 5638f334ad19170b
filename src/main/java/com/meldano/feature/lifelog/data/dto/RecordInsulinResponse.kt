package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 인슐린 주입 등록 응답 data. 레코드는 [id]로 식별되며 [image]와 [memo]는 null 일 수 있다.
 */
@JsonClass(generateAdapter = true) @Parcelize
data class RecordInsulinResponse(
  val id: Long,
  val recordType: String,
  val injectedAt: String,
  val image: Image?,
  val memo: String?,
) : Parcelable
