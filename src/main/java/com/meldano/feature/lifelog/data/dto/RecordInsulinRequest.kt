package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * 인슐린 주입 등록 요청 Body.
 */
@JsonClass(generateAdapter = true)
data class RecordInsulinRequest(
    val injectedAt: String,
    val injectionType: String? = null,
    val smartCapId: String? = null,
    val insulins: List<InsulinDoseDto>,
    val deleteImage: Boolean? = null,
    val memo: String? = null,
)
