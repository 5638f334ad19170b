package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

/**
 * 식전/식후 혈당 데이터
 *
 * @property changeAmount 식전/식후 혈당 변화량
 */
@JsonClass(generateAdapter = true)
data class MealGlucose(
    val unit: String,
    val value: Float,
    val min: Float? = null,
    val max: Float? = null,
    val color: String = "",
    val changeAmount: Int = 0
)
