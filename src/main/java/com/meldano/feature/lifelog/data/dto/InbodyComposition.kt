package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * One body-composition value of an InBody record, e.g. 22.7 "kg".
 */
@JsonClass(generateAdapter = true)
data class InbodyComposition(
    val value: Float,
    val unit: String? = null,
)
