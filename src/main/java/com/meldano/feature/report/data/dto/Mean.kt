package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * 혈당 평균 데이터
 *
 * @param value 혈당 평균값 (null 가능)
 * @param date 혈당 기록 날짜
 */
@JsonClass(generateAdapter = true)
data class Mean(
    val value: Float?,
    val date: LocalDate
)
